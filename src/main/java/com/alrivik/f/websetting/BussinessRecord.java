package com.alrivik.f.websetting;

import java.util.HashMap;

/**
 * One business-info batch; each map entry becomes one core update.
 */
final class BussinessRecord {
    int bussinessId;
    HashMap<String, String> bussinessInfo;
    int bussinessType;
}
