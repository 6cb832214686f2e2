/*
 * Staff profile read from the login result; LoginActivity stores it whole as JSON under
 * staff_info, its id under staff_id, and its token in the flow_meter preferences.
 */
package com.android.facecollect.json.response;

/**
 * 员工信息
 */
public class StaffInfo {

    private String id;

    private String departmentId;

    private String employeeName;

    private String employeeQrcodeUrl;

    private String token;

    public String getId() {
        return id;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmployeeQrcodeUrl() {
        return employeeQrcodeUrl;
    }

    public String getToken() {
        return token;
    }
}
