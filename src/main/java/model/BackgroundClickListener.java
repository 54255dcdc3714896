package model;

/**
 * Taps in the background strips: a category or local background by position, an online picture by URL.
 */
public interface BackgroundClickListener {
    /**
     * position is the adapter position in the strip that was tapped.
     */
    void onItemSelected(int position);

    void onUrlSelected(String url);
}
