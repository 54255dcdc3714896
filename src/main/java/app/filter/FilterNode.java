/*
 * Holds the filter presets as a two-level tree. The constructor that takes a Context builds a root
 * node whose children are seventeen leaf nodes, each wrapping one preset filter. Their order must
 * match the names and thumbnails arrays in FilterAdapter, which indexes all three by the same
 * position. Leaves are made with the no-argument constructor, so they have no context and no
 * children, and their filter stays null until setFilter is called.
 */
package app.filter;

import android.content.Context;

import presets.AntiqueFilter;
import presets.BrightFilter;
import presets.CircusFilter;
import presets.DarkFilter;
import presets.DewFilter;
import presets.GinkgoFilter;
import presets.GoldFilter;
import presets.GrapeFilter;
import presets.HarvestFilter;
import presets.LatteFilter;
import presets.LomoFilter;
import presets.MemoFilter;
import presets.NaturalFilter;
import presets.PinkFilter;
import presets.StoryFilter;
import presets.VintageFilter;
import presets.WarmFilter;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterNode {
    private GPUImageFilter filter;
    private boolean enabled;
    /**
     * The list is initialized at declaration, so it exists before the constructor body adds to it.
     */
    private List<FilterNode> children = new ArrayList<>();
    /**
     * Only the root sets this field; buildFilterList reads it to construct each preset.
     */
    private Context context;

    public FilterNode(Context context) {
        this.context = context;
        // The context must be assigned first, because buildFilterList passes it to every preset
        // constructor.
        getChildren().addAll(buildFilterList());
    }

    public FilterNode() {
    }

    /**
     * Position matters here. For example, index 8 is GinkgoFilter, which pairs with names[8]
     * "Ginkggo" and thumbnails[8] ss9 in FilterAdapter.
     */
    private List<FilterNode> buildFilterList() {
        List<FilterNode> filters = new ArrayList<>();

        // The same variable is reassigned for each new leaf after it has been added.
        FilterNode level1 = new FilterNode();
        level1.setFilter(new BrightFilter(context));
        filters.add(level1);

        level1 = new FilterNode();
        level1.setFilter(new StoryFilter(context));
        filters.add(level1);

        level1 = new FilterNode();
        level1.setFilter(new NaturalFilter(context));
        filters.add(level1);

        level1 = new FilterNode();
        level1.setFilter(new WarmFilter(context));
        filters.add(level1);

        level1 = new FilterNode();
        level1.setFilter(new DewFilter(context));
        filters.add(level1);

        level1 = new FilterNode();
        level1.setFilter(new GoldFilter(context));
        filters.add(level1);

        level1 = new FilterNode();
        level1.setFilter(new LomoFilter(context));
        filters.add(level1);

        level1 = new FilterNode();
        level1.setFilter(new PinkFilter(context));
        filters.add(level1);

        level1 = new FilterNode();
        level1.setFilter(new GinkgoFilter(context));
        filters.add(level1);

        level1 = new FilterNode();
        level1.setFilter(new VintageFilter(context));
        filters.add(level1);

        level1 = new FilterNode();
        level1.setFilter(new MemoFilter(context));
        filters.add(level1);

        level1 = new FilterNode();
        level1.setFilter(new LatteFilter(context));
        filters.add(level1);

        level1 = new FilterNode();
        level1.setFilter(new DarkFilter(context));
        filters.add(level1);

        level1 = new FilterNode();
        level1.setFilter(new AntiqueFilter(context));
        filters.add(level1);

        level1 = new FilterNode();
        level1.setFilter(new GrapeFilter(context));
        filters.add(level1);

        level1 = new FilterNode();
        level1.setFilter(new HarvestFilter(context));
        filters.add(level1);

        level1 = new FilterNode();
        level1.setFilter(new CircusFilter(context));
        filters.add(level1);

        return filters;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    /**
     * Returns the live list, which the constructor fills and FilterAdapter reads by index.
     */
    public List<FilterNode> getChildren() {
        return children;
    }

    /**
     * Nothing shown assigns this field, so it keeps Java's default of false.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }
}
