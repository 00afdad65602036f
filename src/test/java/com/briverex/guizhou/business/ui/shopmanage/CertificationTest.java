/*
 * Robolectric test of the shop's certification flow. From ShopManageActivity it opens
 * CertificationInformationActivity and checks that saving needs all four pictures. It makes one
 * upload fail, saves again and passes the result back to the shop screen. It then saves the shop
 * profile and reopens it to check that the certification row is pending and disabled.
 */
package com.briverex.guizhou.business.ui.shopmanage;

import android.content.Intent;
import android.view.View;

import com.briverex.guizhou.business.AppTest;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.ui.shopmanage.activity.CertificationInformationActivity;
import com.briverex.guizhou.business.ui.shopmanage.activity.ShopManageActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CertificationTest extends AppTest {

    @Test
    public void uploadsTheFourPicturesAndAppliesForCertification() throws Exception {
        signIn();
        ShopManageActivity shop = launch(ShopManageActivity.class, new Intent());
        View rows = shop.getWindow().getDecorView();
        // The row must first read 已认证 from the loaded profile, so the later change to 处理中 comes
        // from this test.
        waitFor(() -> text(rows, R.id.tv_shop_manage_header_shop_authentication_information).equals("已认证"));
        click(shop, R.id.rl_shop_manage_header_shop_authentication_information);
        CertificationInformationActivity certification = next(CertificationInformationActivity.class);
        click(certification, R.id.btn_shop_manage_save_info);
        // Saving with no picture chosen must be refused.
        waitForToast("请将认证图片选择完整");

        int[] slots = {R.id.iv_certification_upload_business_license, R.id.iv_certification_upload_corporate_hold_identity_card,
                R.id.iv_certification_upload_corporate_identity_card_1, R.id.iv_certification_upload_corporate_identity_card_2};
        for (int i = 0; i < slots.length; i++) {
            click(certification, slots[i]);
            // Slots 0 to 3 get certificate2.png to certificate5.png, because the file name uses i
            // + 2.
            pickPicture("certificate" + (i + 2) + ".png");
            waitForPicture(certification, slots[i]);
        }
        // Only the next upload is refused: the failure toast must show, and the form must stay
        // open for another try.
        server.refuseNextUpload();
        click(certification, R.id.btn_shop_manage_save_info);
        waitForToast("图片上传失败,请重试");
        assertFalse(certification.isFinishing());
        click(certification, R.id.btn_shop_manage_save_info);
        // The second save goes through, and returnResult hands the form's result back to the shop
        // screen.
        returnResult(shop, certification);
        assertEquals("1", shadowOf(certification).getResultIntent().getStringExtra(CertificationInformationActivity.KEY_RESULT_STATUS));

        // The shop profile is saved after the result has come back, and the new status is then
        // checked on a freshly opened screen.
        click(shop, R.id.btn_shop_manage_save_info);
        waitForToast("保存成功");
        ShopManageActivity again = launch(ShopManageActivity.class, new Intent());
        View row = again.findViewById(R.id.rl_shop_manage_header_shop_authentication_information);
        waitFor(() -> text(row, R.id.tv_shop_manage_header_shop_authentication_information).equals("处理中"));
        // While pending, the row is disabled, so certification cannot be opened again.
        assertFalse(row.isEnabled());
    }
}
