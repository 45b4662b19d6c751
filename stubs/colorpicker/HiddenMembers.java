// Stand-in for colorpickerview members that R8 made public (ColorPickerView.notifyToFlagView, AbstractSlider.selector / getSelectorSize); reached by reflection.
package colorpicker;

import android.graphics.Point;
import android.widget.ImageView;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class HiddenMembers {
    private HiddenMembers() {
    }

    public static void notifyToFlagView(ColorPickerView picker, Point point) {
        try {
            Method method = ColorPickerView.class.getDeclaredMethod("notifyToFlagView", Point.class);
            method.setAccessible(true);
            method.invoke(picker, point);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ImageView selector(BrightnessSlideBar bar) {
        try {
            Field field = BrightnessSlideBar.class.getSuperclass().getDeclaredField("selector");
            field.setAccessible(true);
            return (ImageView) field.get(bar);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int selectorSize(BrightnessSlideBar bar) {
        return selector(bar).getMeasuredWidth();
    }
}
