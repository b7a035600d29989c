package rootlists;

/** What the root checkers look for: packages of root tools, su/busybox locations, system mounts. */
public final class RootLists {

    /** Apps that hand out root to other apps. */
    public static final String[] SUPERUSER_PACKAGES = {
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.topjohnwu.magisk",
    };

    /** Apps that install a busybox binary. */
    public static final String[] BUSYBOX_PACKAGES = {
            "stericson.busybox",
            "stericson.busybox.donate",
    };

    /** Apps that need or hide root. */
    public static final String[] ROOT_PACKAGES = {
            "com.koushikdutta.rommanager",
            "com.dimonvideo.luckypatcher",
            "com.chelpus.lackypatch",
            "com.ramdroid.appquarantine",
            "de.robv.android.xposed.installer",
            "com.saurik.substrate",
            "com.devadvance.rootcloak",
            "com.amphoras.hidemyroot",
            "com.formyhm.hideroot",
    };

    /** Folders where su or busybox may be installed. */
    public static final String[] BINARY_PATHS = {
            "/data/local/",
            "/data/local/bin/",
            "/data/local/xbin/",
            "/sbin/",
            "/su/bin/",
            "/system/bin/",
            "/system/bin/.ext/",
            "/system/bin/failsafe/",
            "/system/sd/xbin/",
            "/system/usr/we-need-root/",
            "/system/xbin/",
    };

    /** Mount points that are read-only on a device that is not rooted. */
    public static final String[] READ_ONLY_PATHS = {
            "/system",
            "/system/bin",
            "/system/sbin",
            "/system/xbin",
            "/vendor/bin",
            "/sbin",
    };

    private RootLists() {
    }
}
