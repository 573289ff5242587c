package com.fenledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.evvirex.yxsgh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    /** Every resource that the app ships under a name of the committed R has that R's id. */
    @Test
    public void committedRIdsMatchTheResourceTable() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int matched = 0;
        for (Class<?> type : R.class.getClasses()) {
            if (type == R.styleable.class) continue;
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String name = field.getName();
                int shipped = res.getIdentifier(name, type.getSimpleName(), "com.evvirex.yxsgh");
                if (shipped == 0) continue;
                assertEquals(type.getSimpleName() + "/" + name, id, shipped);
                matched++;
            }
        }
        assertEquals(R.style.Theme_Fenledor_h5_box, res.getIdentifier("Theme.Fenledor.h5_box", "style", "com.evvirex.yxsgh"));
        // The layouts, ids, drawables, colours, strings and styles that the code and manifest use.
        assertTrue("matched " + matched, matched >= 77);
    }
}
