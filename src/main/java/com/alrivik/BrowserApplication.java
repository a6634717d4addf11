/*
 * Sets up the application in each of its processes when it is created. It fills global context
 * holders, classifies this launch as a first install, upgrade, downgrade, sub-version change or
 * plain relaunch against the version saved earlier, installs CryptoBridge as the crypto codec, and
 * registers init listeners with the shared ListenerRegistry. It then finds its own process name by
 * pid. Only when that name equals the package name does it attach web-core handlers, replay the
 * initializer's state to its callback, push a fixed batch of web-core settings and hand the core
 * version to a WebCoreInfoCallback. Every process then finishes UtdidProvider, host delegate and
 * environment setup.
 */
package com.alrivik;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.b.a.HostDelegate;
import com.alrivik.base.env.AppConfig;
import com.alrivik.app.AppState;
import com.alrivik.config.StoragePaths;
import com.alrivik.base.config.ConfigInitializer;
import com.alrivik.base.stat.UtdidProvider;
import com.alrivik.packageinfo.EnvironmentHolder;
import com.alrivik.feature.hotsite.HotSiteLoader;
import com.alrivik.feature.plugin.PluginHandler;
import com.alrivik.feature.plugin.PluginHandlers;
import com.alrivik.feature.stats.impl.WebStatHandler;
import com.alrivik.init.ListenerRegistry;
import com.alrivik.services.download.DownloadInitializer;
import com.alrivik.services.download.DownloadManager;
import com.alrivik.services.location.LocationServiceImpl;
import com.alrivik.stats.startup.StartupStats;
import com.alrivik.util.VersionSnapshot;
import com.alrivik.util.screen.metrics.ScreenMetrics;
import com.alrivik.util.version.info.VersionInfo;
import com.alrivik.util.version.info.VersionInfoHolder;
import com.alrivik.webcore.WebCoreInfo;
import com.alrivik.webcore.WebCoreInfoCallback;
import com.alrivik.webcore.WebCoreInfoProvider;
import com.alrivik.webcore.WebCoreInitializer;
import com.alrivik.webcore.WebCoreLoader;
import com.alrivik.webcore.WebCoreLoaders;
import com.alrivik.webcore.WebCoreManager;
import com.alrivik.webcore.WebCoreNotifyTask;
import com.alrivik.f.stat.StatReporter;
import com.alrivik.f.websetting.WebCoreSettings;
import com.alrivik.f.websetting.WebSettingBatchHolder;
import com.ucweb.common.util.AppContext;
import com.ucweb.common.util.ContextHolder;
import com.ucweb.common.util.ViewUtils;
import com.ucweb.common.util.text.StringUtils;
import com.ucweblib.crypto.CryptoManager;
import com.uc.woodpecker.thread.ThreadDispatcher;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BrowserApplication extends Application {
    /**
     * Holds HostDelegate.INSTANCE once onCreate reaches its end, in every process; it stays null
     * until then and nothing else in this class writes it.
     */
    private HostDelegate hostDelegate = null;

    @Override
    @DebugLog
    public void onCreate() {
        super.onCreate();
        // Opens the startup_t1 timing span; the matching end call with the same two keys is the
        // last statement of onCreate, so the span covers all the work below, including the
        // main-process web-core setup.
        StartupStats.begin("startup", "startup_t1");
        ViewUtils.init(this);
        AppContext.init(this);
        // The context holders are filled before anything else reads them; ContextHolder.get() is
        // used later in this method to supply the data directory for the PageOnROMPath setting.
        ContextHolder.init(this);
        ScreenMetrics.displayMetrics = getResources().getDisplayMetrics();
        ViewUtils.applyConfig(AppConfig.get());
        // The stored values read below come from the VersionInfo's own preferences. An empty
        // stored ver means no version was saved before, which is treated as a first install.
        VersionInfo versionInfo = VersionInfoHolder.getInstance();
        boolean isUpgrade = true;
        versionInfo.cachedVersion = versionInfo.preferences.getString("ver", "");
        String savedSubVersion = versionInfo.preferences.getString("sver", "");
        versionInfo.originalVersion = versionInfo.preferences.getString("orin_ver", "");
        versionInfo.originalSubVersion = versionInfo.preferences.getString("orin_sver", "");
        versionInfo.lastVersion = versionInfo.preferences.getString("last_ver", "");
        versionInfo.lastSubVersion = versionInfo.preferences.getString("last_sver", "");
        // installType 1 marks a first install: the running version becomes the original version
        // with sub-version beta, while lastVersion and lastSubVersion keep the values just read
        // from preferences.
        if (versionInfo.cachedVersion.equals("")) {
            versionInfo.installType = 1;
            versionInfo.originalVersion = versionInfo.version;
            versionInfo.originalSubVersion = "beta";
        } else {
            // compare the running version with the one saved on the previous launch, part by part
            int compare;
            String current = versionInfo.version;
            String cached = versionInfo.cachedVersion;
            if ((current == null && cached == null) || (StringUtils.isEmpty(current) && StringUtils.isEmpty(cached))) {
                compare = 0;
            } else if (cached != null && !StringUtils.isEmpty(cached)) {
                if (current == null || StringUtils.isEmpty(current)) {
                    compare = -1;
                } else {
                    String[] currentParts = StringUtils.split(current, ".");
                    String[] cachedParts = StringUtils.split(cached, ".");
                    int min = Math.min(currentParts.length, cachedParts.length);
                    // The length difference is the result when every shared part matches, so 1.2
                    // against a saved 1.2.1 gives 2 - 3 = -1, a downgrade.
                    compare = currentParts.length - cachedParts.length;
                    int i = 0;
                    // The first differing part decides, each part being converted with
                    // StringUtils.toInt before subtracting. For example, 1.3 against 1.2.5 starts
                    // at -1 from the lengths, then part 1 gives 3 - 2 = 1, an upgrade.
                    while (i < min) {
                        int currentPart = StringUtils.toInt(currentParts[i]);
                        int cachedPart = StringUtils.toInt(cachedParts[i]);
                        if (currentPart != cachedPart) {
                            compare = currentPart - cachedPart;
                            break;
                        }
                        i++;
                    }
                }
            } else {
                compare = 1;
            }
            // Any version change moves the saved version and sub-version into the last* fields. A
            // positive result keeps isUpgrade true and gives installType 2; a negative one clears
            // it and gives 3.
            if (compare != 0) {
                if (compare <= 0) {
                    isUpgrade = false;
                }
                versionInfo.installType = isUpgrade ? 2 : 3;
                versionInfo.lastVersion = versionInfo.cachedVersion;
                versionInfo.lastSubVersion = savedSubVersion;
            } else if (versionInfo.currentSubVersion.equalsIgnoreCase(savedSubVersion)) {
                versionInfo.installType = 0;
            } else {
                versionInfo.lastVersion = versionInfo.cachedVersion;
                versionInfo.lastSubVersion = savedSubVersion;
                versionInfo.installType = 4;
            }
        }
        // This only registers VersionSnapshot with the shared registry; this method never calls
        // it.
        ListenerRegistry.getInstance().register(new VersionSnapshot());
        // CryptoManager's codec is CryptoBridge, which sends both directions through the M9
        // handler.
        CryptoManager.init(this, new CryptoBridge(this));
        AppState.dataDir = getApplicationInfo().dataDir;
        Context applicationContext = getApplicationContext();
        // DeferredInitTask gets the application context; its SystemUtils and ComponentConfig setup
        // runs only when the registry calls its onInit, and it unregisters itself there.
        ListenerRegistry.getInstance().register(new DeferredInitTask(applicationContext));
        // DownloadManager is initialised directly here, while DownloadInitializer is only
        // registered for the registry to call.
        DownloadManager.init(getApplicationContext());
        ListenerRegistry.getInstance().register(new DownloadInitializer());
        getApplicationContext();
        ListenerRegistry.getInstance().register(new HotSiteLoader());
        ConfigInitializer.init(getApplicationContext());
        StartupStats.init(this);
        // This finds this process's name by matching its pid in the running-process list. If the
        // list is null or holds no match, processName stays null and the main-process block below
        // is skipped.
        int myPid = Process.myPid();
        List<RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        String processName = null;
        if (runningAppProcesses != null) {
            Iterator<RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                RunningAppProcessInfo next = iterator.next();
                if (next.pid == myPid) {
                    processName = next.processName;
                    break;
                }
            }
        }
        // the web core is only set up in the main process
        if (!StringUtils.isEmpty(processName) && processName.equals(getPackageName())) {
            // The loader is fetched first because the WebCoreInfoCallback built at the end of this
            // block is created from it.
            WebCoreLoader loader = WebCoreLoaders.get();
            StatReporter.getInstance().listener = new WebStatHandler();
            WebCoreManager coreManager = WebCoreManager.getInstance();
            PluginHandler pluginHandler = PluginHandlers.get();
            // An existing plugin handler on the manager is replaced only when PluginHandlers
            // returns one. The location service, by contrast, is always set before the initializer
            // is touched.
            if (pluginHandler != null) {
                coreManager.pluginHandler = pluginHandler;
            }
            coreManager.locationService = new LocationServiceImpl();
            // This brings an already created initializer in line with the static
            // WebCoreInitializer.state. State 1 calls start regardless of any callback; 2 calls
            // onLoaded at once; 4 posts a WebCoreNotifyTask through ThreadDispatcher with first
            // argument 2; 8 passes the stored statusCode and statusDetail to onStatus unchanged.
            // States 2, 4 and 8 do nothing without a callback, and any other state does nothing at
            // all.
            if (coreManager.initializer != null) {
                WebCoreInitializer initializer = coreManager.initializer;
                switch (WebCoreInitializer.state) {
                    case 1:
                        initializer.start();
                        break;
                    case 2:
                        if (initializer.callback != null) {
                            initializer.callback.onLoaded();
                        }
                        break;
                    case 4:
                        if (initializer.callback != null) {
                            ThreadDispatcher.post(2, new WebCoreNotifyTask(initializer));
                        }
                        break;
                    case 8:
                        if (initializer.callback != null) {
                            initializer.callback.onStatus(WebCoreInitializer.statusCode, WebCoreInitializer.statusDetail);
                        }
                        break;
                    default:
                        break;
                }
            }
            // The fixed web-core settings are pushed one key at a time through the static typed
            // setters of WebCoreSettings. Each WebSettingBatchHolder.getInstance() result is
            // discarded, so the values reach the core only through those setters, keyed by plain
            // strings.
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("EnableHUC", false);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("EnableAdBlock", true);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("EnableJavaScript", true);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("TouchScrollMode", false);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("EnableSmartReader", false);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("UCProxyWifi", true);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("UCProxyMobileNetwork", true);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("IsNoFootmark", false);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("IsNightMode", false);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("NetworkUseUcproxySecurity", true);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("FullScreenMode", false);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("x_ua_switch", true);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("PageEnableIntelligentLayout", false);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("NetworkEnableTZip", true);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("OFFNET_ON", false);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("BGTimer", false);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("UseWideViewport", true);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("DisplayZoomControls", false);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("SupportZoom", true);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("BuiltInZoomControls", true);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("LoadWithOverviewMode", true);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("WideViewportQuirk", false);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("JavaScriptCanOpenWindowsAutomatically", true);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setBoolValue("SupportMultipleWindows", true);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setFloatValue("UCFontSizeFloat", 1.0f);
            WebSettingBatchHolder.getInstance();
            // Screen size here, and further down the MAC address, IMEI, CPU architecture and OS
            // version, are read from EnvironmentHolder.environment at this point rather than
            // written as literals.
            WebCoreSettings.setIntValue("UBIMiScreenHeight", EnvironmentHolder.environment.getDisplayHeight());
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setIntValue("UBIMiScreenWidth", EnvironmentHolder.environment.getDisplayWidth());
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setIntValue("PrereadOptions", 1);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setIntValue("PageColorTheme", 0);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setIntValue("LinkOpenPolicy", 0);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setIntValue("KernelType", 4);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setIntValue("DefaultEncoding", 1);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setIntValue("ImageQuality", 3);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setIntValue("FormSave", 0);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setIntValue("UserAgentType", 1);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setIntValue("LayoutStyle", 1);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setIntValue("UCCustomFontSize", 100);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setIntValue("NetworkProxyRules", 1);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setStringValue("UBIMiExStorageDir", StoragePaths.getExternalStorageDir());
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setStringValue("UBISiPrd", "AlriVik");
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setStringValue("PrereadLanguage", "#regex#^\\s?下\\s?一?\\s?页\\s?>{0,2}$#key#页#len#9#regex#^\\s?下\\s?一?\\s?张\\s?>{0,2}$#key#张#len#9#regex#^\\s?下\\s?一?\\s?图\\s?>{0,2}$#key#图#len#9#regex#^\\s?下\\s?一?\\s?章\\s?>{0,2}$#key#章#len#9#regex#^\\s?下\\s?一?\\s?节\\s?>{0,2}$#key#节#len#9#regex#^\\s?下\\s?一?\\s?回\\s?>{0,2}$#key#回#len#9#regex#^\\s?下\\s?一?\\s?条\\s?>{0,2}$#key#条#len#9#regex#^\\[?>{1,2}\\]?$#key#>#len#4#regex#^»$#key#»#len#1");
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setStringValue("UBISiPlatform", "android");
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setStringValue("UBIMiMac", EnvironmentHolder.environment.getMacAddress());
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setStringValue("UBISiBuildSeq", "1608312135888");
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setStringValue("UBISiPver", "3.1");
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setStringValue("UcUploadAddr", "http://stats.example:8011/upload.php");
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setStringValue("UBISiBrandId", "0001");
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setStringValue("UBIMiImei", EnvironmentHolder.environment.getImei());
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setStringValue("UBISiProfileId", "3300");
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setStringValue("UBISiLang", "zh-cn");
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setStringValue("UBIMiModel", Build.MODEL);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setStringValue("UcproxyAddr", "proxy.example");
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setStringValue("WifiFoxyServerAddr", "wifiproxy.example:8080");
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setStringValue("UBISiVersion", "1.0.0.825");
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setStringValue("UBIUtdId", UtdidProvider.getUtdid());
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setStringValue("PageOnSDcardPath", StoragePaths.getPageOnSdcardPath());
            WebSettingBatchHolder.getInstance();
            // PageOnROMPath reuses the application data directory, reached through the
            // ContextHolder filled at the start of onCreate.
            WebCoreSettings.setStringValue("PageOnROMPath", ContextHolder.get().getApplicationInfo().dataDir);
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setIntValue("CpuArch", EnvironmentHolder.environment.getCpuArch());
            WebSettingBatchHolder.getInstance();
            WebCoreSettings.setStringValue("UBIMiAndroidOS", EnvironmentHolder.environment.getOsVersion());
            // If the core info already carries a version, the callback receives it immediately.
            // Otherwise the callback is appended to pendingCallbacks, whose list is created on the
            // first such append so a null list is never dereferenced.
            WebCoreInfo coreInfo = WebCoreInfoProvider.get();
            WebCoreInfoCallback callback = new WebCoreInfoCallback(loader);
            if (!TextUtils.isEmpty(coreInfo.version)) {
                callback.onReceiveValue(coreInfo.version);
            } else {
                if (coreInfo.pendingCallbacks == null) {
                    coreInfo.pendingCallbacks = new ArrayList<>();
                }
                coreInfo.pendingCallbacks.add(callback);
            }
        }
        // From here on the code runs in every process, including those whose name did not match
        // the package or could not be found.
        UtdidProvider.init();
        hostDelegate = HostDelegate.INSTANCE;
        EnvironmentHolder.environment.initialize(this);
        StartupStats.end("startup", "startup_t1");
    }
}
