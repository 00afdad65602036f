package tmpviews;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.LinearLayout;

import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.view.*;
import com.briverex.guizhou.business.view.utils.*;
import com.lvfq.pickerview.TimePickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ViewsCheckTmpTest {
    @Test
    public void views() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.setTheme(R.style.AppTheme);
        View v = LayoutInflater.from(a).inflate(R.layout.activity_bank_card, null);
        CommonLayout cl = v.findViewById(R.id.common_layout);
        View content = v.findViewById(R.id.common_content);
        cl.showEmpty();
        assertEquals(View.GONE, content.getVisibility());
        cl.showOrderEmpty(); cl.showLoading(); cl.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        a.setContentView(v);
        ToolbarUtil t = new ToolbarUtil(a);
        t.setLightBackTheme(R.string.bank_card_title);
        t.setRightText(R.string.bank_card_title);
        t.setOnRightClickListener(null);
        t.setLeftVisibility(View.INVISIBLE);
        System.out.println("TITLE " + ((TextView) a.findViewById(R.id.toolbar_title)).getText());

        View m = LayoutInflater.from(a).inflate(R.layout.activity_main_home, null);
        BottomBar bb = m.findViewById(R.id.order_foot_main_bottom_bar);
        bb.addItem(R.drawable.icon_main_home_order_processing, R.string.main_home_button_order_processing);
        bb.addItem(R.drawable.icon_main_home_order_query, R.string.main_home_button_order_query);
        assertEquals(2, bb.getTabCount());
        View p = LayoutInflater.from(a).inflate(R.layout.activity_product_manage, null);
        AutoTabLayout tl = p.findViewById(R.id.tab_layout);
        tl.addTab(tl.newTab().setText("a")); tl.addTab(tl.newTab().setText("b"));
        tl.setIndicator(60, 60);
        LinearLayout strip = (LinearLayout) tl.getChildAt(0);
        System.out.println("MARGIN " + ((LinearLayout.LayoutParams) strip.getChildAt(0).getLayoutParams()).leftMargin);

        final int[] got = {-1};
        PickerViewUtil.alertBottomWheelOption(a, new ArrayList<>(Arrays.asList("x", "y", "z")), new PickerViewUtil.OnWheelViewClick() {
            public void onClick(View view, int position) { got[0] = position; }
        });
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.view_wheel_picker)).setValue(2);
        d.findViewById(R.id.view_wheel_confirm).performClick();
        assertEquals(2, got[0]);
        final String[] s = {null};
        PickerViewUtil.alertTimerPicker(a, TimePickerView.Type.HOURS_MINS, "HH:mm", new PickerViewUtil.TimerPickerCallBack() {
            public void onTimeSelect(String date) { s[0] = date; }
        });
        Dialog d2 = ShadowDialog.getLatestDialog();
        assertTrue(d2.isShowing());
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) d2.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout wheels = (LinearLayout) root.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(7);
        ((NumberPicker) wheels.getChildAt(1)).setValue(5);
        root.getChildAt(0).performClick();
        assertEquals("07:05", s[0]);
    }
}
