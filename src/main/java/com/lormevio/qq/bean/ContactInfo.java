/*
 * Holds three lists of ContractorEntity records under separate fields, exposed through plain
 * getters and setters with no checks and no copying.
 */
package com.lormevio.qq.bean;

import com.ralvero.common.bean.ContractorEntity;

import java.util.List;

public class ContactInfo {
    /**
     * Each list stays null until its setter runs; nothing here creates an empty list in its place.
     */
    private List<ContractorEntity> serviceMembers;
    private List<ContractorEntity> subordinate;//下家
    private List<ContractorEntity> superior;//上家

    public List<ContractorEntity> getServiceMembers() {
        return serviceMembers;
    }

    public List<ContractorEntity> getSubordinate() {
        return subordinate;
    }

    public List<ContractorEntity> getSuperior() {
        return superior;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getServiceMembers; the other two setters behave the same way.
     */
    public void setServiceMembers(List<ContractorEntity> serviceMembers) {
        this.serviceMembers = serviceMembers;
    }

    public void setSubordinate(List<ContractorEntity> subordinate) {
        this.subordinate = subordinate;
    }

    public void setSuperior(List<ContractorEntity> superior) {
        this.superior = superior;
    }
}
