/*
 * Stores a user type and a school source as ints. isStudent and isCoach classify the type by
 * comparing it with the UserType constants.
 */
package com.zenvinia.ttxc.model;

import com.zenvinia.ttxc.constants.UserType;

public class UserTypeInfo {

    /**
     * 用户类型 (见：UserType)
     */
    private int userType;

    /**
     * 驾校来源
     */
    private int schoolFrom;

    public UserTypeInfo() {
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getSchoolFrom() {
        return schoolFrom;
    }

    public void setSchoolFrom(int schoolFrom) {
        this.schoolFrom = schoolFrom;
    }

    public boolean isStudent() {
        // True only when userType equals UserType.STUDENT's value. A userType that matches neither
        // constant makes both this method and isCoach return false.
        return userType == UserType.STUDENT.getValue();
    }

    public boolean isCoach() {
        return userType == UserType.COACH.getValue();
    }
}
