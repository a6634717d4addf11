/*
 * Plain data for one business report: id, type and string map.
 */
package com.alrivik.f.websetting;

import java.util.HashMap;

final class BusinessRecord {
    int businessId;
    HashMap<String, String> businessInfo;
    int businessType;
}
