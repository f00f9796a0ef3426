/*
 * Starts whichever activity the package's launch intent names, lets queued work run, then walks
 * the activity's decor view tree to print the visible texts and paint the PNG. paint recurses
 * depth-first in child order, so later siblings and children are drawn over earlier ones. fill and
 * the picture and text branches all draw into one shared Graphics2D, which carries the current
 * font from one view to the next.
 */
package com.belmevel.wms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * The app's start, with Robolectric as its host: the stub server, then the launcher activity as
 * Android opens it (MyApplication first). It prints the visible texts of the screen that shows
 * and writes a PNG of it to target/start/screen.png. Robolectric draws no pixels, so the PNG is
 * painted here from the laid-out views: their colours, texts and pictures' places.
 * Run: mvn -B -q test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is taken from the launcher entry, so the test follows whatever activity the
        // app declares; asSubclass throws at once if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        waitFor(() -> true);

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        // The image takes the decor view's laid-out size and starts white, so any area that no
        // view paints stays white.
        BufferedImage image = new BufferedImage(root.getWidth(), root.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        // The bundled fallback font becomes the base font that paint derives each text size from;
        // try-with-resources closes the stream once the font is read.
        try (InputStream font = getClass().getResourceAsStream("/fonts/DroidSansFallback.ttf")) {
            g.setFont(Font.createFont(Font.TRUETYPE_FONT, font));
        }
        paint(root, g);
        File png = new File("target/start/screen.png");
        png.getParentFile().mkdirs();
        ImageIO.write(image, "png", png);
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void paint(View view, Graphics2D g) {
        // A view that is not VISIBLE or has no size is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        int[] at = new int[2];
        // Window coordinates give each view its absolute place in the image, so nested views need
        // no added offsets.
        view.getLocationInWindow(at);
        fill(view.getBackground(), at, view, g);
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            Drawable picture = ((ImageView) view).getDrawable();
            // A ColorDrawable picture is filled with its own colour; any other picture is shown as
            // a light grey box that only marks its place.
            g.setColor(picture instanceof ColorDrawable ? new Color(((ColorDrawable) picture).getColor(), true) : Color.LIGHT_GRAY);
            g.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // When a TextView has empty text, its hint is used instead; the hint is printed with a
            // (hint) prefix and drawn in the hint colour.
            boolean hint = text.getText().length() == 0;
            CharSequence shown = hint ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                System.out.println((hint ? "  (hint) " : "  ") + shown);
                g.setColor(new Color(hint ? text.getCurrentHintTextColor() : text.getCurrentTextColor(), true));
                Font cjk = g.getFont().deriveFont(text.getTextSize());
                // Each character uses the CJK font if that font can display it, and otherwise uses
                // a sans-serif font of the same pixel size (rounded, because this constructor
                // takes an int).
                Font latin = new Font(Font.SANS_SERIF, Font.PLAIN, Math.round(text.getTextSize()));
                int x = at[0] + text.getPaddingLeft();
                // The baseline centres the text vertically: for a 40 px view with ascent 14 and
                // descent 4, y = top + (40 + 14 - 4) / 2 = top + 25.
                int y = at[1] + (view.getHeight() + g.getFontMetrics(cjk).getAscent() - g.getFontMetrics(cjk).getDescent()) / 2;
                for (char c : shown.toString().toCharArray()) {
                    Font font = cjk.canDisplay(c) ? cjk : latin;
                    g.setFont(font);
                    g.drawString(String.valueOf(c), x, y);
                    // x moves on by the width of the character just drawn, in the font that drew
                    // it.
                    x += g.getFontMetrics(font).charWidth(c);
                }
                // Puts the CJK font back, so the next view derives its size from it and not from
                // the latin font the last character may have left set.
                g.setFont(cjk);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                paint(((ViewGroup) view).getChildAt(i), g);
            }
        }
    }

    private static void fill(Drawable background, int[] at, View view, Graphics2D g) {
        if (background instanceof ColorDrawable) {
            // Color(int, true) keeps the alpha byte of the Android ARGB value.
            g.setColor(new Color(((ColorDrawable) background).getColor(), true));
            g.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
        } else if (background != null) {
            // Backgrounds that are not plain colours get only a light outline; the -1 keeps the
            // outline inside the view's bounds.
            g.setColor(new Color(0xFFEEEEEE));
            g.drawRect(at[0], at[1], view.getWidth() - 1, view.getHeight() - 1);
        }
    }
}
