// Stand-in for the TbitBle lock SDK's StateCallback: receives the lock's state reports.
package com.tbit.tbitblesdk.Bike.services.command.callback;

import com.tbit.tbitblesdk.Bike.model.BikeState;

public interface StateCallback {
    void onStateUpdated(BikeState state);
}
