/*
 * Stand-in for com.amap.api.services.route.DrivePath of the Amap search SDK: one way along a route,
 * as its steps in order.
 */
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {
    private final List<DriveStep> steps;

    DrivePath(List<DriveStep> steps) {
        this.steps = steps;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
