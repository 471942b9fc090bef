// Stand-in for the share kit's login listener interface (cn.sharesdk.onekeyshare.listener.UserLoginListener):
// only the app uses it (activity.MainLoginListener implements it, view.MinePageView calls loginout).
package cn.sharesdk.onekeyshare.listener;

public interface UserLoginListener {
    void login(Object obj);

    void loginout(Object obj);
}
