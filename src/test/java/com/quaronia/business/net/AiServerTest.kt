/*
 * Calls the network helpers directly, with no screen, against the replacement server from the
 * ServerTest base. The age request is built from a generated image and the decoded reply is
 * checked pixel by pixel. Both image services' refusals are followed to their error parsers, and a
 * paged template list is read through RetrofitHelper.
 */
package com.quaronia.business.net

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.exception.HttpResponseException
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.google.gson.reflect.TypeToken
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO
import testkit.ServerTest

// A plain Application: this test needs only the network classes and the server.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AiServerTest : ServerTest() {

    /**
     * A 64×64 PNG of one colour, 0xC82828, which is 200,40,40, returned Base64 encoded as the
     * request payload takes it.
     */
    private fun redImage(): String {
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 64) for (x in 0 until 64) img.setRGB(x, y, 0xC82828)
        val out = ByteArrayOutputStream()
        ImageIO.write(img, "png", out)
        return Base64.getEncoder().encodeToString(out.toByteArray())
    }

    @Test
    fun ageChangeIsComputedFromTheSentImage() = runBlocking {
        val result = TCNetHelper.requestTc("ChangeAgePic", payload = TCNetHelper.buildChangeAgeParam(redImage(), 80))
        assertNull(result.response.error)
        // The reply image is Base64 too; decoding and reading it checks that a real image of the
        // same 64 px width came back.
        val image = ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(result.response.resultImage)))
        assertEquals(64, image.width)
        // pure red (200,40,40) turned sepia is about (117,104,81)
        val c = image.getRGB(32, 32)
        val r = c shr 16 and 255
        val g = c shr 8 and 255
        // Only red and green are checked, each within a band around the expected sepia value, not
        // at exact values.
        assertTrue("r=$r g=$g", r in 100..135 && g in 88..120)
    }

    @Test
    fun refusedRequestsReachTheErrorPath() {
        val refused = runBlocking {
            // An empty image makes the server refuse with InvalidParameterValue.ImageEmpty, and
            // parseVisualError then gives back the default message passed in.
            TCNetHelper.requestTc("ChangeAgePic", payload = TCNetHelper.buildChangeAgeParam("", 80))
        }
        assertEquals("InvalidParameterValue.ImageEmpty", refused.response.error?.code)
        assertEquals("默认", TCNetHelper.parseVisualError(refused.response.error!!, "默认").userMessage)

        // the image service refuses with an error status, which reaches the scope's catch
        var caught: Throwable? = null
        // The anonymous ViewModel only supplies a scope. The loop idles the main looper every 20
        // ms so work posted there can run, and gives up after 10 s, leaving caught null so the
        // next assertion fails.
        val vm = object : ViewModel() {}
        vm.scopeNetLife(Dispatchers.IO) { VolcNetHelper.cartoon("jpcartoon", "") }.catch { caught = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (caught == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(caught is HttpResponseException)
        val msg = VolcNetHelper.parseThrowable(caught!!, "转换失败")
        // The parsed server message must begin with code = 50205; it is also the assertion's
        // failure text.
        assertTrue(msg.serverMessage, msg.serverMessage.startsWith("code = 50205"))
    }

    @Test
    fun templateListComesFromTheDataFiles() {
        // The TypeToken keeps the generic type that Gson would lose with the erased class.
        val type = object : TypeToken<HttpResultList<VideoListResponse>>() {}.type
        // Built this way, the request is answered from the data files with four templates and a
        // further page.
        val page = RetrofitHelper.execute<HttpResultList<VideoListResponse>>(
            "nice-finevideo-service/api/video/list", VideoListRequest(1, 4, "101", false), type
        )
        val templates = page.data.videos[0].videoTemplates
        assertEquals(4, templates.size)
        assertTrue(page.data.isHasNext)
        assertNotNull(templates[0].coverUrl)
        // Cover URLs must point at the running server, whose base address is read from the
        // finevideo.server system property.
        assertTrue(templates[0].coverUrl!!.startsWith(System.getProperty("finevideo.server")!!))
    }
}
