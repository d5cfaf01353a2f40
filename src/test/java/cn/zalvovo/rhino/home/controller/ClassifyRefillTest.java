/*
 * Checks that HomeController._addClassifyAction rewrites the classify table from a parsed home
 * response. A row stored under section 999 before the refill must be gone afterwards. Section 101
 * appears in both actvity_banners and main_list, and each child id in it must be kept once, in the
 * order first seen, with its first title.
 */
package cn.zalvovo.rhino.home.controller;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.zalvovo.rhino.database.ClassifyAction;
import cn.zalvovo.rhino.database.ClassifyEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseHome;
import sydelio.sydelio.json.JsonResolver;

import static org.junit.Assert.assertEquals;

/** Each home answer replaces the CLASSIFY table; the first title seen for a section and child wins. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyRefillTest {
    /**
     * Builds one home entry of type 2 whose special has id sid and the given children; an empty
     * childs string gives an empty array, as for 201 in main_list.
     */
    private static String item(int sid, String childs) {
        return "{\"title\":\"t\",\"type\":2,\"special\":{\"id\":" + sid + ",\"resource_type\":2,\"childs\":[" + childs + "]}}";
    }

    @Test
    public void refillDropsOldRowsAndKeepsTheFirstOfEachSectionAndChild() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ClassifyAction action = new ClassifyAction(ctx);
        action.open(true);
        action.addClassifyNew(7, 999, "旧分类");
        action.close();

        // Traced: 101 gets children 1 and 2 from the banners, then 2 again (skipped, so T恤 stays)
        // and 3 from main_list, which makes 3 rows; 201 gets none from main_list and 12 from
        // bottom_banners, which makes 1 row.
        ResponseHome home = JsonResolver.fromJson("{\"actvity_banners\":[" + item(101, "{\"id\":1,\"title\":\"连衣裙\"},{\"id\":2,\"title\":\"T恤\"}")
                + "],\"main_list\":[" + item(101, "{\"id\":2,\"title\":\"短袖T恤\"},{\"id\":3,\"title\":\"运动鞋\"}") + "," + item(201, "")
                + "],\"bottom_banners\":[" + item(201, "{\"id\":12,\"title\":\"服饰鞋包店\"}") + "]}", ResponseHome.class);
        new HomeController()._addClassifyAction(ctx, home);

        action.open(true);
        List<ClassifyEntry> topic = action.getlistClassify(101);
        List<ClassifyEntry> shops = action.getlistClassify(201);
        List<ClassifyEntry> old = action.getlistClassify(999);
        action.close();
        assertEquals(3, topic.size());
        assertEquals("连衣裙", topic.get(0).getName());
        assertEquals("T恤", topic.get(1).getName());
        assertEquals(3, topic.get(2).getCid());
        assertEquals(101, topic.get(2).getSection_id());
        assertEquals(1, shops.size());
        assertEquals(0, old.size());
    }
}
