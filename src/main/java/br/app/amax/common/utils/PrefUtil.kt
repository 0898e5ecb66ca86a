/*
 * Persists the softphone's user settings and session flags in one private SharedPreferences file
 * and reads them back with fallbacks. Each setting pairs a setter that writes through the private
 * put overloads with a getter that reads through get or getNotNull. When nothing is stored, many
 * getters fall back to a value from ConfigManager.config and then to a hard-coded literal. The
 * object's initializer calls ConfigManager.loadConfig, so the config is loaded on first access,
 * before any getter consults it. List settings are stored as comma-joined strings, and a few flags
 * reset or set themselves when read.
 */
package br.app.amax.common.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import br.app.amax.App
import java.util.Locale
import org.abtollc.sdk.AbtoPhoneCfg

object PrefUtil{

    /**
     * Name of the preferences file that holds every value below. The key strings that follow must
     * match what is already on disk, because renaming one makes previously saved values
     * unreachable and the getter falls back to its default.
     */
    private const val KEY_PREFERENCES = "KEY_PREFERENCES_ABTO"
    private const val LOGO_LOGIN = "LOGO_LOGIN"
    private const val APP_BAR_LOGO = "APP_BAR_LOGO"
    private const val APP_NAME = "APP_NAME"
    private const val MISSED_CALLS = "MISSED_CALLS"
    private const val LOGIN = "LOGIN"
    private const val PASSWORD = "PASSWORD"
    private const val DOMAIN = "DOMAIN"
    private const val LOG_IN_AUTOMATICALLY = "LOG_IN_AUTOMATICALLY"
    private const val DISABLE_REGISTRATION = "DISABLE_REGISTRATION"
    private const val FIRST_LAUNCH = "FIRST_LAUNCH"
    private const val DARK_THEME = "dark_theme"
    private const val REGISTERED = "REGISTERED"
    private const val ENABLE_TELECOM = "enable_telecom_framework"
    private const val ALERT = "ALERT"
    private const val SIPINFO = "SIPINFO"
    private const val DTMF_TYPE = "DTMF_TYPE"
    private const val PTIME = "PTIME"
    private const val AUDIO_CODECS = "AUDIO_CODECS"
    private const val VIDEO_CODECS = "VIDEO_CODECS"
    private const val ENABLE_PROXY = "ENABLE_PROXY"
    private const val PUSHSWITCH = "PUSHSWITCH"
    private const val FIREBASE_TOKEN = "FIREBASE_TOKEN"
    /**
     * Unlike the other keys, this one is visible outside the object, so other code can read or
     * watch the same preference directly.
     */
    const val NOTIFICATION_STATUS = "NOTIFICATION_STATUS"
    private const val RESTART = "restart"
    private const val SELECTED_LANGUAGE = "SELECTED_LANGUAGE"
    private const val APP_VERSION = "APP_VERSION"
    private const val ENABLE_STUN = "ENABLE_STUN"
    private const val STUN_SERVER = "STUN_SERVER"
    private const val STUN_PORT = "STUN_PORT"
    private const val ENABLE_ICE = "ENABLE_ICE"
    private const val SIP_PORT = "SIP_PORT"
    private const val SIGNALLING_TRANSPORT = "SIGNALLING_TRANSPORT"
    private const val NETWORK_TYPE_LIST = "NETWORK_TYPE_LIST"
    private const val DOUBLE_REGISTRATION = "DOUBLE_REGISTRATION"
    private const val ENABLE_SRTP = "ENABLE_SRTP"
    private const val REGISTRATION_PROXY = "REGISTRATION_PROXY"
    private const val LOG_LEVEL = "LOG_LEVEL"
    private const val AUTHENTICATION_ID = "AUTHENTICATION_ID"
    private const val CONTACT_PERMISSION = "CONTACT_PERMISSION"
    private const val WRITE_LOGS_TO_FILE = "WRITE_LOGS_TO_FILE"
    private const val ENABLE_RINGBACK_TONE = "ENABLE_RINGBACK_TONE"
    private const val CHECK_BATTERY_SAVE = "CHECK_BATTERY_SAVE"
    private const val KEEP_ALIVE_INTERVAL = "KEEP_ALIVE_INTERVAL"
    private const val INVITE_TIMEOUT = "INVITE_TIMEOUT"
    private const val HANGUP_TIMEOUT = "HANGUP_TIMEOUT"
    private const val REGISTER_TIMEOUT = "REGISTER_TIMEOUT"
    private const val EXPIRE_TIMEOUT = "EXPIRE_TIMEOUT"
    private const val VIDEO_QUALITY = "VIDEO_QUALITY"
    private const val USER_AGENT= "USER_AGENT"

    /**
     * A fixed value that is only exposed through getEnabled. No setter writes it, and it is not
     * stored in preferences.
     */
    private val enabled = true


        /**
         * Runs once, on the first access to PrefUtil. It loads the config so that the
         * ConfigManager.config lookups in the getters can see it. If the config stays null, every
         * config-based getter uses its literal fallback instead.
         */
        init {
            Log.d("PrefUtil", "Inicializando PrefUtil")
            ConfigManager.loadConfig(App.app)
        }

    fun setLogoLogin(value: Boolean) = put(LOGO_LOGIN, value)
    /**
     * A stored value always wins. The config layout default only applies while the key has never
     * been written or has been cleared.
     */
    fun getLogoLogin(): Boolean = get(LOGO_LOGIN, ConfigManager.config?.layout?.logoLogin ?: true )

    fun setAppBarLogo(value: Boolean) = put(APP_BAR_LOGO, value)
    fun getAppBarLogo(): Boolean = get(APP_BAR_LOGO, ConfigManager.config?.layout?.appBarLogo ?: false )

    fun setAppName(value: String) = put(APP_NAME, value)
    fun getAppName(): String{

        // Uses the nullable String overload, so the elvis on the return covers a null result and
        // guarantees a non-null name.
        val appName = get(APP_NAME, (ConfigManager.config?.id?.appName ?: "Softphone Whitelabel"))
        Log.d("PrefUtil", "getAppName: $appName")
       return appName ?: "Softphone Whitelabel"

    }


    fun setLogin(value: String) = put(LOGIN, value)
    fun getLogin(): String = getNotNull(LOGIN, "")

    fun setPassword(value: String) = put(PASSWORD, value)
    fun getPassword(): String = getNotNull(PASSWORD,"")

    fun setDomain(value: String) = put(DOMAIN, value)
    fun getDomain(): String = getNotNull(DOMAIN,"")


    fun setMissedCalls(value: String) = put(MISSED_CALLS, value)
    /**
     * Returns null until setMissedCalls has stored something, because the default passed in is
     * null.
     */
    fun getMissedCalls(): String?{
        return get(MISSED_CALLS, null)
    }

    fun setAutoLogin(value: Boolean) = put(LOG_IN_AUTOMATICALLY, value)
    fun isAutoLogin(): Boolean {
        return get(LOG_IN_AUTOMATICALLY, false)
    }

    fun setDisableRegistration(value: Boolean) = put(DISABLE_REGISTRATION, value)
    fun isDisableRegistration(): Boolean {
        return get(DISABLE_REGISTRATION, false)
    }

    fun setFirstLaunch(value: Boolean) = put(FIRST_LAUNCH, value)
    /**
     * Defaults to true, so a fresh install or a cleared file counts as a first launch until
     * setFirstLaunch(false) is called.
     */
    fun isFirstLaunch(): Boolean {
        return get(FIRST_LAUNCH, true)
    }

    fun isRegistered(): Boolean = get(REGISTERED, false)
    fun setRegistered(value: Boolean) = put(REGISTERED, value)

    //Dark Theme
    fun isDarkTheme(): Boolean{
        val darkTheme = get(DARK_THEME, ConfigManager.config?.layout?.darkTheme?.default ?: false)
        Log.d("PrefUtil", "isDarkTheme: $darkTheme")
        return darkTheme
    }
    fun setDarkTheme(value: Boolean) = put(DARK_THEME, value)

    /**
     * Read-once flag. When it is true, it is reset to false before returning. A second call
     * therefore returns false until setRestart(true) is written again.
     */
    fun isRestart(): Boolean{
        val restart =  get(RESTART, false)
        if (restart){
            setRestart(false)
        }

        return restart
    }
    fun setRestart(value: Boolean) = put(RESTART, value)

    fun getEnabled() = enabled

    fun setSipInfo(value: Boolean) = put(SIPINFO, value)
    fun isSipInfo(): Boolean{
        return get(SIPINFO, ConfigManager.config?.features?.sipInfo?.editable ?: false)
    }

    fun getDTMF_TYPE(): String{
        // If no DTMF type is stored, the config's sipInfo default is used, and "RFC2833" is used
        // when that is absent.
        return getNotNull(DTMF_TYPE,  ConfigManager.config?.features?.sipInfo?.default ?: "RFC2833")
    }
    fun setDTMF_TYPE(value: String) = put(DTMF_TYPE, value)

    fun getPTIME(): Int{
        // getInt throws ClassCastException if this key was ever stored with a non-Int type.
        return get(PTIME,  20)
    }

    /**
     * Stored as one comma-joined string. For example, ["PCMA", "opus"] becomes "PCMA,opus". A
     * codec name containing a comma would be split in two on read.
     */
    fun setAudioCodecs(codecs: List<String>) {
        val codecsString = codecs.joinToString(",")
        Log.d("PrefUtil", "Set Audio Codecs: $codecsString")
        put(AUDIO_CODECS, codecsString)
    }

    fun getAudioCodecs(): List<String> {
        // An unset key gives "", which split turns into [""]. The filter drops that and any other
        // empty pieces, so "" gives an empty list and "PCMA,,opus" gives [PCMA, opus].
        val audioCodecs = getNotNull(AUDIO_CODECS, "").split(",").filter { it.isNotEmpty() }

        Log.d("PrefUtil", "Get Audio Codecs: $audioCodecs")
        return audioCodecs
    }

    fun setVideoCodecs(codecs: List<String>) {
        val codecsString = codecs.joinToString(",")
        Log.d("PrefUtil", "Set Video Codecs: $codecsString")
        put(VIDEO_CODECS, codecsString)
    }

    fun getVideoCodecs(): List<String> {
            // Same parsing as getAudioCodecs, applied to the video key.
            val videoCodecs = getNotNull(VIDEO_CODECS, "").split(",").filter { it.isNotEmpty() }
        Log.d("PrefUtil", "Get Video Codecs: $videoCodecs")
        return videoCodecs
    }

    fun setEnableProxy(value: Boolean) = put(ENABLE_PROXY, value)
    fun isEnableProxy(): Boolean{
        // Reads ENABLE_PROXY but takes its fallback from the config's ipv6 default.
        val proxy = get(ENABLE_PROXY, ConfigManager.config?.settings?.ipv6?.default ?: false)
        Log.d("PrefUtil", "isEnableIpv6: $proxy")
        return  proxy
    }


    fun isPushEnabled(): Boolean {
        val pushenabled = get(PUSHSWITCH, ConfigManager.config?.features?.push?.default ?: false)
        Log.d("PrefUtil", "isEnablePush: $pushenabled")
        return pushenabled
    }
    fun setPushEnabled(value: Boolean) = put(PUSHSWITCH, value)

    /**
     * Passing null to putString removes the key, after which getFirebaseToken returns null again.
     */
    fun setFirebaseToken(value: String?) = put(FIREBASE_TOKEN, value)
    fun getFirebaseToken(): String? {
        return get(FIREBASE_TOKEN, null)
    }

    fun setShowNotification(value: Boolean) = put(NOTIFICATION_STATUS, value)
    fun isShowNotification(): Boolean {
        val notificationStatus = get(NOTIFICATION_STATUS, ConfigManager.config?.settings?.statusBar?.default ?: false)
        Log.d("PrefUtil", "isShowNotification: $notificationStatus")
        return notificationStatus
    }

    fun setSelectedLanguage(language: String) = put(SELECTED_LANGUAGE, language)
    fun getSelectedLanguage(): String{
        // Falls back to the device locale's language code, such as "pt" or "en". The elvis covers
        // a null from the nullable overload.
        return get(SELECTED_LANGUAGE, Locale.getDefault().getLanguage()) ?: Locale.getDefault().getLanguage()
    }

    fun setAppVersion(value: String) = put(APP_VERSION, value)
    fun getAppVersion(): String? {
        // Returns "" while unset. The return type stays nullable because it comes from the
        // nullable String overload.
        return get(APP_VERSION, "")
    }

    fun setEnableStun(value: Boolean) = put(ENABLE_STUN, value)
    fun isEnableStun(): Boolean {
        val stun = get(ENABLE_STUN, ConfigManager.config?.settings?.stun?.enabled ?: false)
        Log.d("PrefUtil", "isEnableStun: $stun")
        return stun
    }

    fun setStunServer(value: String) = put(STUN_SERVER, value)
    fun getStunServer(): String {
        // If no server is stored, the config STUN server is used, then the literal
        // "default_server".
        val stunserver = getNotNull(STUN_SERVER, ConfigManager.config?.settings?.stun?.stunserver ?: "default_server")
        Log.d("PrefUtil", "getStunServer: $stunserver")
        return stunserver
    }

    fun setStunPort(value: String) = put(STUN_PORT, value)
    fun getStunPort(): String {
        // The port is handled as a String. A config Int is converted with toString, and "3478" is
        // used when the config has none.
        val stunport = getNotNull(STUN_PORT, ConfigManager.config?.settings?.stun?.stunport?.toString() ?: "3478")
        Log.d("PrefUtil", "getStunPort: $stunport")
        return stunport
    }

    fun setEnableIce(value: Boolean) = put(ENABLE_ICE, value)
    fun isEnableIce(): Boolean {
        val ice = get(ENABLE_ICE, ConfigManager.config?.settings?.ice?.default ?: false)
        Log.d("PrefUtil", "isEnableIce: $ice")
        return ice
    }

    fun setUserAgent(value: String) = put(USER_AGENT, value)
    fun getUserAgent(): String {
        val useragent = getNotNull(USER_AGENT, ConfigManager.config?.id?.userAgent ?: "AMAX.APP")
        Log.d("PrefUtil", "getStunPort: $useragent")
        return  useragent
    }

    /**
     * Stored as a String, not an Int, so getSipPort must parse it on the way back.
     */
    fun setSipPort(value: Int) = put(SIP_PORT, value.toString())
    fun getSipPort(): Int {
        // The config Int default is also turned into a String, so both paths go through the same
        // parse below.
        val sipport = get(SIP_PORT, ConfigManager.config?.settings?.sipPort?.default?.toString() ?: "0")
        Log.d("PrefUtil", "getSipPort: $sipport")
        // A missing or non-numeric value becomes 0. For example, "5060" gives 5060, while "abc"
        // gives 0.
        return sipport?.toIntOrNull() ?: 0
    }

    fun setSignallingTransport(value: Int) = put(SIGNALLING_TRANSPORT, value)
    fun getSignallingTransport(): Int {
        // Stored as an Int. When nothing is stored, the config transport name, or "UDP" when
        // absent, is converted by SignalingTransportTypeConverter.fromString into the Int default.
        val transport = get(SIGNALLING_TRANSPORT, SignalingTransportTypeConverter.fromString(ConfigManager.config?.settings?.signalingTransport?.default  ?: "UDP"))
        Log.d("PrefUtil", "getSignallingTransport: $transport")
        return transport
    }

    fun setNetworkTypeList(value: String) = put(NETWORK_TYPE_LIST, value)
    fun getNetworkTypeList(): String {
        // When unset, the config connection type name, or "Any network" when absent, is passed
        // through NetworkTypeConverter.fromString to form the default.
        val networkType = getNotNull(NETWORK_TYPE_LIST, NetworkTypeConverter.fromString(ConfigManager.config?.settings?.connectionType?.default ?: "Any network"))
        Log.d("PrefUtil", "getNetworkTypeList: $networkType")
        return networkType
    }

    fun setDoubleRegistration(value: Boolean) = put(DOUBLE_REGISTRATION, value)
    fun isDoubleRegistration(): Boolean {
        return get(DOUBLE_REGISTRATION, false)
    }

    // ID de Autenticação
    fun setAuthenticationId(value: String?) = put(AUTHENTICATION_ID, value ?: "")
    fun getAuthenticationId(): String? {
        val authId = get(AUTHENTICATION_ID, ConfigManager.config?.settings?.authenticationId?.default)
        // Both an empty stored value and a null config default with no stored value yield null, so
        // callers never receive "".
        return if (authId.isNullOrEmpty()) {
            null
        } else {
            authId
        }
    }

    fun setEnableSrtp(value: Boolean) = put(ENABLE_SRTP, value)
    fun isEnableSrtp(): Boolean {
        val enableSrtp = get(ENABLE_SRTP, ConfigManager.config?.settings?.srtp?.default ?: false)
        Log.d("PrefUtil", "isEnableSrtp: $enableSrtp")
        return enableSrtp
    }

    fun setLogLevel(value: Int) = put(LOG_LEVEL, value)
    fun getLogLevel(): Int {
        // Default used when no level has been stored.
        return get(LOG_LEVEL, 7)
    }

    fun setEnableRingbackTone(value: Boolean) = put(ENABLE_RINGBACK_TONE, value)
    fun isEnableRingbackTone(): Boolean {
        val ringback = get(ENABLE_RINGBACK_TONE, ConfigManager.config?.settings?.ringtone?.default ?: false)
        Log.d("PrefUtil", "isEnableRingtone: $ringback")
        return ringback
    }

    fun isCheckBatterySave(): Boolean {
        return get(CHECK_BATTERY_SAVE, false)
    }

    fun setCheckBatterySave(value: Boolean) = put(CHECK_BATTERY_SAVE, value)

    fun setKeepAliveInterval(value: String) = put(KEEP_ALIVE_INTERVAL, value)
    fun getKeepAliveInterval(): String {
        // The timer settings from here down are stored as Strings. Config Ints are converted with
        // toString, and the literal fallbacks are "90", "60", "30", "20" and "300" for keep-alive,
        // invite, hangup, register and expire.
        val keepAliveInterval = getNotNull(KEEP_ALIVE_INTERVAL, ConfigManager.config?.settings?.liveInterval?.default?.toString() ?: "90")
        Log.d("PrefUtil", "getKeepAliveInterval: $keepAliveInterval")
        return keepAliveInterval
    }

    fun setInviteTimeout(value: String) = put(INVITE_TIMEOUT, value)
    fun getInviteTimeout(): String {
        val invite = getNotNull(INVITE_TIMEOUT, ConfigManager.config?.settings?.inviteInterval?.default?.toString() ?: "60")
        Log.d("PrefUtil", "getInviteTimeout: $invite")
        return invite
    }

    fun setHangupTimeout(value: String) = put(HANGUP_TIMEOUT, value)
    fun getHangupTimeout(): String {
        val hangup = getNotNull(HANGUP_TIMEOUT, ConfigManager.config?.settings?.endInterval?.default?.toString() ?: "30")
        Log.d("PrefUtil", "getInviteTimeout: $hangup")
        return hangup
    }

    fun setRegisterTimeout(value: String) = put(REGISTER_TIMEOUT, value)
    fun getRegisterTimeout(): String {
        val register = getNotNull(REGISTER_TIMEOUT, ConfigManager.config?.settings?.registerInterval?.default?.toString() ?: "20")
        Log.d("PrefUtil", "getRegisterTimeout: $register")
        return register
    }

    fun setExpireTimeout(value: String) = put(EXPIRE_TIMEOUT, value)
    fun getExpireTimeout(): String {
        val expire = getNotNull(EXPIRE_TIMEOUT, ConfigManager.config?.settings?.expireInterval?.default?.toString() ?: "300")
        Log.d("PrefUtil", "getExpireTimeout: $expire")
        return expire
    }

    fun setVideoQuality(value: String) = put(VIDEO_QUALITY, value)
    fun getVideoQuality(): String {
      // The default is the enum constant's name, so any stored value is expected to be such a name
      // as well.
      return   getNotNull(VIDEO_QUALITY, AbtoPhoneCfg.VIDEO_QUALITY_MODE.VIDEO_MODE_352_288_PORTRAIT.name)
    }

    fun setEnableTelecomFramework(value: Boolean) = put(ENABLE_TELECOM, value)
    fun isEnabledTelecomFramework(): Boolean {
        return get(ENABLE_TELECOM, false)
    }


    fun setWriteLogsToFile(value: Boolean) = put(WRITE_LOGS_TO_FILE, value)
    fun isWriteLogsToFile(): Boolean {
        return get(WRITE_LOGS_TO_FILE, false)
    }
    /**
     * First call returns false and sets ALERT to true, and every later call returns true. clearAll
     * makes the next call return false again.
     */
    fun isShowedAlert(): Boolean{
        return if (get(ALERT, false)){
            true
        }
        else{
            put(ALERT, true)
            false
        }
    }

    /**
     * Removes every key in this file, including login, password, domain and all flags. Afterwards
     * the getters return their config or literal defaults, and isFirstLaunch reports true again.
     */
    fun clearAll() {
        getPrefs().edit().clear().apply()
    }

    /**
     * Fetched from App.app on every call. MODE_PRIVATE keeps the file readable only by this app.
     */
    fun getPrefs(): SharedPreferences = App.app.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE)
    private fun edit() = getPrefs().edit()

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so an
     * immediate get returns the new value even before the write finishes.
     */
    private fun put(key: String, value: Boolean) = edit().putBoolean(key, value).apply()
    private fun put(key: String, value: String?) = edit().putString(key, value).apply()
    private fun put(key: String, value: Int) = edit().putInt(key, value).apply()
    private fun put(key: String, value: Long) = edit().putLong(key, value).apply()

    /**
     * Typed getters throw ClassCastException if the key holds a value of another type. Each key
     * must therefore always be written and read with the same type.
     */
    private fun get(key: String, value: Boolean) = getPrefs().getBoolean(key, value)
    private fun get(key: String, value: String?) = getPrefs().getString(key, value)
    /**
     * Guarantees a non-null String to callers. The passed default is returned both when the key is
     * absent and if getString yields null.
     */
    private fun getNotNull(key: String, value: String) = getPrefs().getString(key, value) ?: value
    private fun get(key: String, value: Int) = getPrefs().getInt(key, value)
    private fun get(key: String, value: Long) = getPrefs().getLong(key, value)

    private fun remove(key: String) = edit().remove(key).apply()
}
