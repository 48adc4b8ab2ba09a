/*
 * Task that ends exposure for one ad unit: execute gets the owner's service, fails if it is null,
 * and calls endAdUnitExposure with the ad unit id and the task's inherited timestamp.
 */
package unnamed;

import android.os.RemoteException;

public final class ExposureTask extends BaseTask {
    public final AdUnitOwner adUnitManager;
    public final String adUnitId;

    public ExposureTask(AdUnitOwner adUnitManager, String adUnitId) {
        super(adUnitManager, true);
        this.adUnitManager = adUnitManager;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void execute() throws RemoteException {
        AdServiceClient service = (AdServiceClient) Checks.checkNotNull(AdUnitOwner.getService(this.adUnitManager));
        service.endAdUnitExposure(this.adUnitId, this.timestamp);
    }
}
