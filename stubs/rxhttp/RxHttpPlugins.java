/*
 * Stand-in for RxHttp's RxHttpPlugins: the settings every RxHttp request uses: the base URL (the
 * "BaseUrl" domain that setDomainToBaseUrlIfAbsent puts before a path), debug logging, the response
 * cache (folder, size limit in bytes, mode) and a hook that sees each request's Param before it is
 * sent. Requests go out through one OkHttpClient.
 */
package rxhttp;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.functions.Consumer;
import okhttp3.OkHttpClient;
import rxhttp.wrapper.cache.CacheMode;
import rxhttp.wrapper.param.Param;

public final class RxHttpPlugins {
    private static final RxHttpPlugins INSTANCE = new RxHttpPlugins();

    private OkHttpClient okClient;
    private String baseUrl = "";
    private boolean debug;
    private File cacheDir;
    private long cacheMaxSize;
    private CacheMode cacheMode;
    private Consumer<Param<?>> onParamAssembly;

    private RxHttpPlugins() {
    }

    public static RxHttpPlugins init(String baseUrl) {
        INSTANCE.baseUrl = baseUrl == null ? "" : baseUrl;
        return INSTANCE;
    }

    public RxHttpPlugins setDebug(boolean debug, boolean segmentPrint, int indentSpaces) {
        this.debug = debug;
        return this;
    }

    public RxHttpPlugins setCache(File cacheDir, long maxSize, CacheMode cacheMode) {
        this.cacheDir = cacheDir;
        this.cacheMaxSize = maxSize;
        this.cacheMode = cacheMode;
        return this;
    }

    public RxHttpPlugins setOnParamAssembly(Consumer<Param<?>> onParamAssembly) {
        this.onParamAssembly = onParamAssembly;
        return this;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (INSTANCE.okClient == null) {
            INSTANCE.okClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return INSTANCE.okClient;
    }

    public static String getBaseUrl() {
        return INSTANCE.baseUrl;
    }

    public static boolean isDebug() {
        return INSTANCE.debug;
    }

    public static File getCacheDir() {
        return INSTANCE.cacheDir;
    }

    public static long getCacheMaxSize() {
        return INSTANCE.cacheMaxSize;
    }

    public static CacheMode getCacheMode() {
        return INSTANCE.cacheMode;
    }

    /**
     * Runs the param-assembly hook, if one is set, on a request about to be sent.
     */
    public static void onParamAssembly(Param<?> param) throws Exception {
        Consumer<Param<?>> hook = INSTANCE.onParamAssembly;
        if (hook == null) {
            return;
        }
        try {
            hook.accept(param);
        } catch (Exception | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }
}
