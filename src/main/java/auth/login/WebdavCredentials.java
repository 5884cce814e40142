package auth.login;

/** A WebDAV account as stored under "webdavCreds": server URL, user name and password. */
public final class WebdavCredentials {
    public final String serverUrl;
    public final String username;
    public final String password;

    public WebdavCredentials(String serverUrl, String username, String password) {
        this.serverUrl = serverUrl;
        this.username = username;
        this.password = password;
    }
}
