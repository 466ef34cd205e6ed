/*
 * Stand-in for com.amap.api.services.route.RidePath of the Amap search SDK: one way along a route,
 * as its steps in order.
 */
package com.amap.api.services.route;

import java.util.List;

public class RidePath {
    private final List<RideStep> steps;

    RidePath(List<RideStep> steps) {
        this.steps = steps;
    }

    public List<RideStep> getSteps() {
        return steps;
    }
}
