/*
 * Routes calls from many single-method callback interfaces through one class: each instance keeps
 * an integer kind and a target, and every override casts the target to the type that kind implies
 * before forwarding. The paths cover several areas: platform-channel replies for webview objects,
 * reflective object creation, camera frames sent into ML Kit barcode scanning, draining an image
 * reader, cleanup when a task completes, a method channel for version lookup and APK install, zoom
 * control, and storing future completers during camera shutdown. The class creates instances of
 * itself with kinds 16 and 25, so each kind number must match the target type that its consumer
 * branch casts to. If they do not match, the cast throws ClassCastException.
 */
package app.bridge

import B.C1_2
import F3.N_2
import F3.a_2
import F3.h_2
import H.v0_2
import H.z0_2
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.WebStorage
import androidx.arch.core.util.Function
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.FileProvider
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions
import com.google.mlkit.vision.common.InputImage
import com.masar.masar.MainActivity
import d2.A4
import d2.C4
import d2.J4
import d2.M5
import java.io.File
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import shared.ReplyHandle

/**
 * Nothing enforces the pairing of kind and target; only the branch that reads a kind decides what
 * the target must be.
 */
class DispatchAdapter(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : u3.c_2,
    u3.b_2,
    G3.c_2,
    CallbackToFutureAdapter.Resolver<Any?>,
    N.g0_2,
    l2.e_2,
    ObjectConstructor<Any?>,
    u3.n_2,
    S.a_2,
    Function<Any?, Any?>,
    l2.g_2,
    ZoomSuggestionOptions.ZoomCallback {

    /**
     * Kind 25 is the wrapper that analyze builds around its scan-success callback; every other
     * kind forwards to an N_2.
     */
    override fun a(result: Any?) {
        when (kind) {
            25 -> (target as g3.l_2).g(result)
            else -> (target as N_2).g(result)
        }
    }

    override fun apply(input: Any?): ListenableFuture<*>? {
        // One method serves both function interfaces; the target's type tells which one is meant
        val function = target
        if (function is C2.j_2) {
            function.g(input) as Void?
            return null
        }
        // Any target that is not a C2.j_2 must be a C1_2, and its result is returned as the future
        // type.
        return (function as C1_2).g(input) as ListenableFuture<*>?
    }

    /**
     * Returns true at the first class the view is an instance of. With an empty array, or a null
     * view (isInstance gives false for null), it returns false.
     */
    override fun b(view: View?): Boolean {
        val arr = target as Array<Class<*>>
        for (clazz in arr) {
            if (clazz.isInstance(view)) {
                return true
            }
        }
        return false
    }

    /**
     * Both branches read the first message element as a Long identifier and pass it to the same
     * InstanceManager that the api's registrar holds, together with a second object. Kind 2 pairs
     * it with the WebStorage singleton; any other kind pairs it with a new WebViewClientInstance
     * built from the api.
     */
    override fun c(message: Any?, reply: t3.p_2) {
        when (kind) {
            2 -> {
                val api = target as h_2
                val args = message as List<*>
                val identifier = args[0] as Long
                val output: List<*> = try {
                    api.a.instanceManager.a(identifier, WebStorage.getInstance())
                    listOf(null)
                } catch (error: Throwable) {
                    // An a_2 error already carries its three fields W, X and Y and is sent as is.
                    // Any other throwable becomes its simple class name, its toString, and a
                    // string with the cause and stack trace. The reply therefore always carries
                    // three error fields.
                    if (error is a_2) {
                        listOf(error.W, error.X, error.Y)
                    } else {
                        val varArgs = arrayOf(
                            error.javaClass.simpleName,
                            error.toString(),
                            "Cause: ${error.cause}, Stacktrace: ${Log.getStackTraceString(error)}"
                        )
                        listOf(*varArgs)
                    }
                }
                // The reply is sent exactly once, on both the success path and the failure path.
                reply.d(output)
            }

            else -> {
                val api = target as WebViewClientApi
                val args = message as List<*>
                val identifier = args[0] as Long
                val output: List<*> = try {
                    api.pigeonRegistrar.instanceManager.a(identifier, WebViewClientInstance(api))
                    listOf(null)
                } catch (error: Throwable) {
                    if (error is a_2) {
                        listOf(error.W, error.X, error.Y)
                    } else {
                        val varArgs = arrayOf(
                            error.javaClass.simpleName,
                            error.toString(),
                            "Cause: ${error.cause}, Stacktrace: ${Log.getStackTraceString(error)}"
                        )
                        listOf(*varArgs)
                    }
                }
                reply.d(output)
            }
        }
    }

    /**
     * The channel name only appears in the error text when the reply is not a list. For example,
     * kind 3 reports the WebView channel. A reply list with more than one element is read as code,
     * message and nullable details. An empty or one-element list counts as success.
     */
    override fun d(reply: Any?) {
        val callback = target as ReplyHandle
        val channelName = when (kind) {
            0 -> "dev.flutter.pigeon.webview_flutter_android.WebSettings.pigeon_newInstance"
            1 -> "dev.flutter.pigeon.webview_flutter_android.WebStorage.pigeon_newInstance"
            3 -> "dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_newInstance"
            4 -> "dev.flutter.pigeon.webview_flutter_android.WebViewClient.pigeon_newInstance"
            6 -> "dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance"
            else -> "dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance"
        }
        readReply(reply, channelName, callback)
    }

    /**
     * Kind 17 calls a no-argument constructor. Any other kind treats the target as a Class and
     * asks Gson's UnsafeAllocator to allocate it, wrapping any exception in a message that suggests registering
     * a creator or adapter.
     */
    override fun construct(): Any? {
        return if (kind == 17) {
            val ctor = target as Constructor<*>
            try {
                ctor.newInstance()
            } catch (ie: InstantiationException) {
                throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(ctor) + "' with no args", ie)
            } catch (e: InvocationTargetException) {
                // The invoked constructor's own exception is unwrapped so that the
                // RuntimeException's cause points at the real failure.
                throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(ctor) + "' with no args", e.cause)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.12.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
            }
        } else {
            val clazz = target as Class<*>
            try {
                UnsafeAllocator.INSTANCE.newInstance(clazz)
            } catch (e: Exception) {
                throw RuntimeException(
                    "Unable to create instance of $clazz." +
                        " Registering an InstanceCreator" +
                        " or a TypeAdapter for this type" +
                        ", or adding a no-args constructor" +
                        " may fix this problem." ,
                    e
                )
            }
        }
    }

    /**
     * Kind 10 only delegates to another adapter. Otherwise the target is a g3.t_2, and every early
     * exit closes the frame so the camera can deliver the next one.
     */
    fun analyze(image: z0_2) {
        if (kind == 10) {
            (target as DispatchAdapter).analyze(image)
            return
        }
        val metadata = image.a0
        val self = target as g3.t_2
        val mediaImage = image.X.s()
        if (mediaImage == null) {
            image.close()
            return
        }
        val detectionSpeed = self.u
        val barcodeCallback = self.d
        val normal = h3.c_2.NORMAL
        // In NORMAL speed, self.n acts as a gate. A frame that arrives while it is set is closed
        // without analysis. Otherwise the flag is set and B.E_2 is posted on the main looper after
        // self.v.
        if (detectionSpeed == normal && self.n) {
            image.close()
            return
        }
        if (detectionSpeed == normal) {
            self.n = true
            Handler(Looper.getMainLooper()).postDelayed(B.E_2(25, self), self.v)
        }
        // The holder and the flag are shared by every cleanup path below, so the same image and
        // bitmap reach g3.t_2.a however the scan ends.
        val bitmapHolder = Ref.ObjectRef<Any?>()
        val isTaskCompleted = AtomicBoolean(false)
        val inputImage: InputImage
        try {
            // When self.t is set, the frame becomes a bitmap and M5.a builds the bitmap that is
            // kept. The intermediate bitmap is recycled in finally, so it is freed even if M5.a
            // throws.
            if (self.t) {
                val tempBitmap = J4.a(image)
                try {
                    bitmapHolder.element = M5.a(tempBitmap)
                } finally {
                    tempBitmap.recycle()
                }
                inputImage = InputImage.fromBitmap(bitmapHolder.element as Bitmap, metadata.d())
            } else {
                inputImage = self.g.f(mediaImage, metadata.d()) as InputImage
            }
        } catch (error: Exception) {
            g3.t_2.a(isTaskCompleted, bitmapHolder, image)
            barcodeCallback.g(error.localizedMessage ?: error.toString())
            return
        }
        val scanner: BarcodeScanner? = self.l
        // With no scanner, the frame is cleaned up and nothing is reported.
        if (scanner == null) {
            g3.t_2.a(isTaskCompleted, bitmapHolder, image)
            return
        }
        try {
            val task = scanner.process(inputImage)
            // The success listener is wrapped as kind 25 so that a() forwards the result to
            // g3.l_2. Success, failure and completion listeners all run on the same executor and
            // share the flag, holder and image.
            val callback = g3.l_2(self, image, inputImage, isTaskCompleted, bitmapHolder)
            val handler = DispatchAdapter(25, callback)
            val scanTask = task as l2.q
            val executor = l2.l_2.a
            scanTask.d(executor, handler)
            scanTask.c(executor, g3.m_2(self, isTaskCompleted, bitmapHolder, image))
            scanTask.a(executor, A3.j_2(isTaskCompleted, bitmapHolder, image, 6))
        } catch (error: Exception) {
            g3.t_2.a(isTaskCompleted, bitmapHolder, image)
            barcodeCallback.g(error.localizedMessage ?: error.toString())
        }
    }

    override fun g(reader: N.h0_2) {
        when (kind) {
            11 -> {
                val self = target as H.m0_2
                // The counter Y is incremented under the lock on W before the reader is handed to
                // self.g.
                synchronized(self.W) { self.Y++ }
                self.g(reader)
            }
            else -> {
                try {
                    // Any other kind drains and closes the latest image so the reader does not
                    // fill up with images that no request owns.
                    val acquiredImage = reader.acquireLatestImage()
                    d2.d0_2.a(
                        "CaptureNode",
                        "OnImageAvailableListener: mCurrentRequest ID = null, image.isNull = " + (acquiredImage == null)
                    )
                    if (acquiredImage != null) {
                        A4.a()
                        d2.d0_2.k(
                            "CaptureNode",
                            "Discarding ImageProxy which was inadvertently acquired: " + acquiredImage
                        )
                        acquiredImage.close()
                    }
                } catch (exception: IllegalStateException) {
                    // The reader may already be closed; nothing to discard
                }
            }
        }
    }

    /**
     * This runs when the task finishes, whatever its outcome. Kind 14 cancels the future without
     * interrupting a running task, and the default kind closes the barcode scanner.
     */
    override fun onComplete(task: l2.j_2) {
        when (kind) {
            12 -> K2.M_2.b(target as Intent)
            13 -> (target as K2.O_2).b.d(null)
            14 -> (target as ScheduledFuture<*>).cancel(false)
            else -> (target as BarcodeScanner).close()
        }
    }

    override fun onMethodCall(methodCall: u3.m_2, resultCallback: u3.o_2) {
        val activity = target as MainActivity
        when (methodCall.a) {
            "getVersionName" -> {
                try {
                    // From TIRAMISU on, the flags overload built by PackageInfoFlags.of(0) is used; older
                    // releases take an int flag of 0.
                    val pInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        activity.packageManager.getPackageInfo(activity.packageName, PackageManager.PackageInfoFlags.of(0))
                    } else {
                        @Suppress("DEPRECATION")
                        activity.packageManager.getPackageInfo(activity.packageName, 0)
                    }
                    (resultCallback as b3.i).a(pInfo.versionName ?: "1.0.0")
                } catch (e: Exception) {
                    (resultCallback as b3.i).a("1.0.0")
                }
            }
            "installApk" -> {
                // A null or blank path is answered with INVALID_PATH before
                // any file access.
                val filePath = methodCall.a("path") as String?
                if (filePath == null || filePath.isBlank()) {
                    (resultCallback as b3.i).c("INVALID_PATH", "APK path is empty", null)
                    return
                }

                try {
                    val file = File(filePath)
                    // The authority must equal the package name plus ".fileprovider". If no
                    // provider matches, or the file lies outside its configured paths,
                    // getUriForFile throws and the caller gets INSTALL_FAILED.
                    val apkUri = FileProvider.getUriForFile(
                        activity,
                        "${activity.packageName}.fileprovider",
                        file
                    )

                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(apkUri, "application/vnd.android.package-archive")
                        // NEW_TASK is set on the intent, and the read grant lets the installer
                        // open the content URI.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    // The result true means only that the installer activity was started, not that
                    // installation succeeded.
                    activity.startActivity(intent)
                    (resultCallback as b3.i).a(true)
                } catch (e: Exception) {
                    (resultCallback as b3.i).c("INSTALL_FAILED", e.message, null)
                }
            }
            else -> (resultCallback as b3.i).b()
        }
    }

    override fun setZoom(zoomRatio: Float): Boolean {
        val scannerView = target as g3.z_2
        return try {
            // When the camera is null, g3.F_2 is thrown and caught, so the method returns false.
            // When the camera has no control, it still returns true.
            val scanner = scannerView.g0!!
            val zoom = zoomRatio.toDouble()
            val camera = scanner.i_2 ?: throw g3.F_2()
            val control = camera.f()
            if (control != null) {
                (control as N.b_2).h(zoom.toFloat())
            }
            true
        } catch (e: g3.F_2) {
            false
        }
    }

    /**
     * Every branch stores or wires the completer and returns a label that names the future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            9 -> {
                val self = target as H.y_2
                self.n.f()
                // If self.o is already initialized, its state is disabled, its contents cleared
                // and its index reset to -1 under that state's lock.
                if (self.o.a()) {
                    val state = self.o.value as v0_2
                    synchronized(state.a) {
                        state.b.disable()
                        state.c.clear()
                        state.d = -1
                    }
                }
                val repository = self.a
                // With no cameras, the existing deinit future is returned, or S.h_2.Y if there is
                // none. With two cameras, both move into c, each is released, b is emptied, and
                // one deinit future is created through kind 16 and stored in d. Because b is then
                // empty, a second call returns that same d.
                val future: ListenableFuture<*> = synchronized(repository.a) {
                    if (repository.b.isEmpty()) {
                        repository.d ?: S.h_2.Y
                    } else {
                        var deinitFuture = repository.d
                        if (deinitFuture == null) {
                            deinitFuture = CallbackToFutureAdapter.getFuture(DispatchAdapter(16, repository))
                            repository.d = deinitFuture
                        }
                        repository.c.addAll(repository.b.values)
                        for (camera in repository.b.values) {
                            (camera as N.E_2).release().addListener(A3.e_2(14, repository, camera), C4.a())
                        }
                        repository.b.clear()
                        deinitFuture
                    }
                }
                // The completer for this shutdown is settled by A3.e_2 once the repository future
                // finishes, running on self.d.
                future.addListener(A3.e_2(5, self, completer), self.d)
                return "CameraX shutdownInternal"
            }
            16 -> {
                val self = target as N.N_2
                // The completer is stored under the repository lock, so the code that finishes a
                // deinit reads it consistently.
                synchronized(self.a) { self.e = completer }
                return "CameraRepository-deinit"
            }
            19 -> {
                val future = target as ListenableFuture<*>
                // S.f.e links the target future to this completer; the label describes the result
                // as not propagating cancellation.
                S.f.e(false, future, completer, C4.a())
                return "nonCancellationPropagating[$future]"
            }
            20 -> {
                val self = target as X.k_2
                self.o = completer
                return "SettableFuture hashCode: " + self.hashCode()
            }
            else -> {
                (target as X.m_2).h0 = completer
                return "SurfaceOutputImpl close future complete"
            }
        }
    }

    companion object {
        /**
         * Reads Dart's reply to a message sent on the channel and hands the outcome to the callback.
         */
        @JvmStatic
        fun readReply(reply: Any?, channelName: String, callback: ReplyHandle) {
            if (reply is List<*>) {
                if (reply.size > 1) {
                    val error = a_2(reply[0] as String, reply[1] as String, reply[2] as String?)
                    callback.g(Result.failure<Unit>(error))
                } else {
                    callback.g(Result.success(Unit))
                }
            } else {
                val error = a_2(
                    "channel-error",
                    "Unable to establish connection on channel: '$channelName'.",
                    ""
                )
                callback.g(Result.failure<Unit>(error))
            }
        }
    }
}
