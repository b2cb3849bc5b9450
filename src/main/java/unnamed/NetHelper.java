package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * Addresses of the Volley-side services: host + service name + path, all on the app's backend.
 */
public final class NetHelper {

    private NetHelper() {
    }

    public static String getHost() {
        return UrlConfig.getServer();
    }

    public static String buildUrl(String host, String serviceName, String path) {
        StringBuilder sb = new StringBuilder(host == null ? "" : host);
        if (serviceName != null && !serviceName.isEmpty()) {
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '/') sb.append('/');
            sb.append(serviceName);
        }
        if (path != null && !path.isEmpty()) {
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '/' && !path.startsWith("/")) sb.append('/');
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '/' && path.startsWith("/")) sb.setLength(sb.length() - 1);
            sb.append(path);
        }
        return sb.toString();
    }

    public static String getAndroidId(Context context) {
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
