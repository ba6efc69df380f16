package com.rt.srs.mobile.object;

/**
 * The road tax reply: the status envelope with a CarInfoRoadTaxObj as its data.
 */
public class CarInfoRoadTaxResult extends CarInfoResult<CarInfoRoadTaxObj> {
}
