// Stand-in for UpdateAppUtils' UpdateConfig (package model): how an update is offered. Only force is
// acted on here (nothing is downloaded, so there is no notification or download toast).
package model;

public class UpdateConfig {
    /** The offer cannot be dismissed. */
    public boolean force;
    public int notifyImgRes;
    public boolean showDownloadingToast;
}
