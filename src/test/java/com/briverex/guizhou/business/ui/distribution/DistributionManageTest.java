/*
 * Changes one delivery setting, the fee, through the input screen and saves it. A freshly opened
 * screen must then show the new fee next to the range and the minimum order amount from the seed.
 */
package com.briverex.guizhou.business.ui.distribution;

import android.content.Intent;
import android.view.View;

import com.briverex.guizhou.business.AppTest;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.ui.distribution.activity.DistributionManageActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DistributionManageTest extends AppTest {

    /** Opens the screen as the shop home's delivery link does and waits for the saved values. */
    private DistributionManageActivity open() {
        DistributionManageActivity screen = launch(DistributionManageActivity.class, new Intent());
        // The range text is empty until the saved settings arrive, so waiting on it means every
        // field is filled before the test edits one.
        waitFor(() -> !text(screen.getWindow().getDecorView(), R.id.tv_distribution_manage_range).isEmpty());
        return screen;
    }

    @Test
    public void changingOneValueSavesItAndKeepsTheOthers() {
        signIn();
        DistributionManageActivity screen = open();
        // The typed "7" comes back shown as "¥ 7.0" once the screen is reopened.
        enterText(screen, R.id.ll_distribution_manage_price, "7");
        click(screen, R.id.tv_distribution_manage_button);
        waitForToast("保存成功");
        assertTrue(screen.isFinishing());

        // A new screen loads the values from the server again, so this checks what was saved, not
        // what the first screen still holds.
        View again = open().getWindow().getDecorView();
        assertEquals("3公里", text(again, R.id.tv_distribution_manage_range));
        assertEquals("¥ 7.0", text(again, R.id.tv_distribution_manage_price));
        assertEquals("¥ 20.0", text(again, R.id.tv_distribution_starting_price));
    }
}
