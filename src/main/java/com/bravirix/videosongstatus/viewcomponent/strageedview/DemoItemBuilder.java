package com.bravirix.videosongstatus.viewcomponent.strageedview;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DemoItemBuilder {

    private static final Random random = new Random();

    /** Spans for count cells: one in five is a large 2 x 2 cell, the rest 1 x 1. */
    public static List<DemoItem> buildItems(int count) {
        List<DemoItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int span = random.nextInt(5) == 0 ? 2 : 1;
            items.add(new DemoItem(span, span));
        }
        return items;
    }
}
