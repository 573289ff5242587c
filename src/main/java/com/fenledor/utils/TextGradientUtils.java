/*
 * Styles a TextView, either by painting its glyphs with a fixed three-colour horizontal gradient
 * or by loading a typeface from the app's assets.
 */
package com.fenledor.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.widget.TextView;

public class TextGradientUtils {

    public static void setTextViewStyles(TextView text, float position1, float position2, float position3) {
        int[] linearColor = new int[]{Color.parseColor("#aa6317"), Color.parseColor("#cd8728"), Color.parseColor("#aa5c17")};
        float[] position = new float[]{position1, position2, position3};

        // The gradient spans text size times character count, so 40 px text of 5 characters gives
        // 200 px; the three positions place each colour, and CLAMP extends the edge colours
        // beyond.
        Shader shader = new LinearGradient(0, 0,
                text.getPaint().getTextSize() * text.getText().length(), 0,
                linearColor, position,
                Shader.TileMode.CLAMP);
        text.getPaint().setShader(shader);
        text.invalidate();
    }

    public static void setFont(Context context, TextView text) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonnts/Microsoft_Yahei.ttf");
        text.setTypeface(typeface);
    }

}
