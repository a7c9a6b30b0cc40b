/*
 * Drives the screenshot editor with synthetic touches and reads the result back from the saved
 * image file. The first test opens the editor from the ticket's screenshot preview, draws red and
 * blue strokes and a blur, saves, and checks the attachment's drawing and blur counts and its
 * pixels. It then reopens the editor to see the restored strokes, closes without saving, and
 * clears. The second test checks PaletteView's hide callback and selection after its colours
 * shrink.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.syvinor.shake.internal.NewTicketViewModel;
import com.syvinor.shake.internal.ServiceLocator;
import com.syvinor.shake.internal.domain.models.Attachment;
import com.syvinor.shake.internal.view.InkView;
import com.syvinor.shake.internal.view.PaletteView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Native graphics: the editor's strokes are read back as pixels of the saved image. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest extends SdkTest {

    /**
     * Colours the test looks for in the saved image. RED comes from the stroke drawn before any
     * palette choice and BLUE from the colour picked, as the later assertions expect.
     */
    private static final int RED = 0xFFD32F2F;
    private static final int BLUE = 0xFF1565C0;

    @Test
    public void drawingInTwoColoursAndBlurAreSavedOntoTheScreenshot() {
        startShake();
        Shake.show();
        FragmentActivity screen = openStartedActivity();
        View root = screen.getWindow().getDecorView();
        assertTrue(waitFor(() -> root.findViewById(R.id.shake_sdk_image_preview) != null));
        // The screenshot is the first attachment of the NewTicketViewModel held in the
        // ServiceLocator's store, so its file and edit lists can be read directly.
        Attachment screenshot = new ViewModelProvider(ServiceLocator.getViewModelStore(),
                new ViewModelProvider.NewInstanceFactory()).get(NewTicketViewModel.class).getAttachments().get(0);
        // Before any edit the file has no pixels near either colour, so later counts come from the
        // strokes.
        assertEquals(0, count(screenshot.getEditingFile(), RED) + count(screenshot.getEditingFile(), BLUE));

        // Clicking the preview's parent opens the editor.
        click((View) root.findViewById(R.id.shake_sdk_image_preview).getParent());
        View container = root.findViewById(R.id.shake_sdk_screenshot_container);
        stroke(container, 40, 40, 260, 40);
        click(root.findViewById(R.id.shake_sdk_tools_palette));
        // Picks the fourth palette entry, expected to be BLUE given the colour asserted when the
        // editor is reopened.
        click(((ViewGroup) root.findViewById(R.id.shake_sdk_palette_view)).getChildAt(3));
        stroke(container, 40, 120, 260, 120);
        click(root.findViewById(R.id.shake_sdk_tools_blur));
        stroke(container, 40, 200, 260, 200);
        click(root.findViewById(R.id.shake_sdk_submit_button));

        assertEquals("NewTicketFragment", screen.getSupportFragmentManager().findFragmentById(android.R.id.content)
                .getClass().getSimpleName());
        // The two drawn strokes give 22 drawings, 11 per stroke, and the one blur stroke gives 10
        // blurs.
        assertEquals(22, screenshot.getDrawings().size());
        assertEquals(10, screenshot.getBlurs().size());
        assertTrue(count(screenshot.getEditingFile(), RED) > 100);
        assertTrue(count(screenshot.getEditingFile(), BLUE) > 100);

        // Opened again, the editor shows the saved drawings in the last chosen colour
        click((View) root.findViewById(R.id.shake_sdk_image_preview).getParent());
        InkView ink = root.findViewById(R.id.shake_sdk_ink_view);
        waitFor(() -> ink.getDrawings().size() == 22);
        assertEquals(22, ink.getDrawings().size());
        assertEquals(BLUE, ink.getColor());

        // Closed without saving, the new stroke is dropped; cleared and saved, the screenshot is clean again
        stroke(root.findViewById(R.id.shake_sdk_screenshot_container), 40, 280, 260, 280);
        click(root.findViewById(R.id.shake_sdk_close_button));
        assertEquals(22, screenshot.getDrawings().size());
        click((View) root.findViewById(R.id.shake_sdk_image_preview).getParent());
        click(root.findViewById(R.id.shake_sdk_tools_clear));
        click(root.findViewById(R.id.shake_sdk_submit_button));
        assertEquals(0, screenshot.getDrawings().size() + screenshot.getBlurs().size());
        assertEquals(0, count(screenshot.getEditingFile(), RED) + count(screenshot.getEditingFile(), BLUE));
    }

    @Test
    public void paletteTellsItHidAfterAChoiceAndTakesFewerColoursAfterIt() {
        // Created on the application context wrapped in the SDK's app theme, outside any screen.
        PaletteView palette = new PaletteView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.shake_sdk_AppTheme));
        List<Boolean> shown = new ArrayList<>();
        palette.setPaletteListener(new PaletteView.PaletteListener() {
            @Override
            public void onColorSelected(int position, int color) {
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                shown.add(visible);
            }
        });
        palette.setPaletteColors(new int[] {RED, BLUE, Color.GREEN});
        palette.open();
        click(palette.getChildAt(2));
        // Idles two seconds of looper time so work the palette posts with a delay, such as hiding,
        // has run before visibility is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, palette.getVisibility());
        // The last visibility callback must be false, which shows the listener was told about the
        // hide.
        assertFalse(shown.get(shown.size() - 1));

        // Set again with fewer colours, a tap selects among the new ones
        palette.setPaletteColors(new int[] {RED});
        click(palette.getChildAt(0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, palette.getSelectedIndex());
    }

    /**
     * Builds one gesture: a down at the start, ten moves at 20 ms steps spaced evenly to the end,
     * and an up at 220 ms. For example, from x 40 to 260 each step adds 22 px.
     */
    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Pixels of the image file within a JPEG's error of the colour. */
    private static int count(String file, int colour) {
        // Checks every pixel, counting those whose channel differences sum to under 40. A pixel 15
        // off in each channel sums to 45 and is left out.
        Bitmap bitmap = BitmapFactory.decodeFile(file);
        int found = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
                        + Math.abs(Color.blue(p) - Color.blue(colour)) < 40) found++;
            }
        }
        return found;
    }
}
