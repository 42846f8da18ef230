/*
 * Photo text recognition. From the start (home → AI创作 → 拍照取字) the picture sheet is refused: first
 * login, then, for a non-member, the membership page. The screens behind it: CameraActivity2 takes a
 * photo (the camera is a device: a shadow hands over a JPEG of a printed page), CropActivity crops it
 * and sends it to OCR through the stand-in backend, and the recognised lines come back to the
 * writing screen's input.
 */
package com.xh.xzsq.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;

import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.activity.creater.CameraActivity2;
import com.xh.xzsq.activity.creater.CropActivity;
import com.xh.xzsq.activity.home.AICreateActivity;
import com.xh.xzsq.activity.mine.ChargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = CameraOcrTest.PhotoCamera.class)
public class CameraOcrTest {

    /** The camera's sensor: takePicture hands the JPEG callback the page in front of the lens. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        static byte[] page;
        @RealObject
        Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(page, camera);
        }
    }

    private static byte[] printedPage(String... lines) throws Exception {
        BufferedImage image = new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 800, 400);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 48));
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 40, 120 + i * 90);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    @Test
    public void photoTextIsRefusedToNonMembersAndRecognisedBehindTheGate() throws Exception {
        PhotoCamera.page = printedPage("Spring is coming", "Flowers bloom");
        HomeActivity home = AppRunner.launchHome();
        AppRunner.tapHomeTile(home, R.id.m_img_gv, 2);
        AICreateActivity writing = AppRunner.next(home, AICreateActivity.class);
        assertTrue(writing.findViewById(R.id.photo_fetch_ll).getWidth() > 0);
        writing.findViewById(R.id.photo_fetch_ll).performClick();
        AppRunner.signIn(writing, "13800101004");
        writing.findViewById(R.id.photo_fetch_ll).performClick();
        Intent refused = shadowOf(writing).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), refused.getComponent().getClassName());
        assertEquals("你还不是会员，请先开通会员再使用", ShadowToast.getTextOfLatestToast());

        // behind the gate: camera → crop → OCR → the writing screen's input
        CameraActivity2 camera = Robolectric.buildActivity(CameraActivity2.class).setup().get();
        AppRunner.waitUntil(() -> false, 1100); // the shutter ignores a second tap within a second
        camera.findViewById(R.id.take_photo_button).performClick();
        camera.findViewById(R.id.m_sure_iv).performClick();
        CropActivity crop = AppRunner.next(camera, CropActivity.class);
        assertNotNull(crop.findViewById(R.id.m_crop_iv));
        crop.findViewById(R.id.m_confirm_iv).performClick();
        assertTrue(AppRunner.waitUntil(crop::isFinishing, 60000));
        AppRunner.idle();
        assertEquals("Spring is coming\nFlowers bloom", ((EditText) writing.findViewById(R.id.m_input_et)).getText().toString());
    }
}
