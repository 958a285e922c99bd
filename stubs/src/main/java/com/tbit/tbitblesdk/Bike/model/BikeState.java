// Stand-in for the TbitBle lock SDK's BikeState: the lock's state report; the stand-in device reports no details.
package com.tbit.tbitblesdk.Bike.model;

public class BikeState {
}
