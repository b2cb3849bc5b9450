// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in where no ad ever loads:
// BottomAdPoolConfig, the fallback ad pool list parsed from JSON (fastjson fills the fields by their JSON names).
package com.telmeno.core.adcore.ad.data;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class BottomAdPoolConfig {
    public List<JSONObject> poolConfigs;
    public int resultCode;
    public String errorMsg;
}
