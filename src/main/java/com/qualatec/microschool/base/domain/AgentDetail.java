/*
 * Extends User with agent fields: agent and parent ids, a level and a name. It moves the status
 * property onto its own status2 field by overriding getStatus and setStatus.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class AgentDetail extends User implements Serializable {
    private static final long serialVersionUID = 1L;
    private String agentId;
    private Integer levelId;
    private String agentName;
    private String parentId;
    /**
     * Backs getStatus and setStatus, so any code calling them through a User reference reads and
     * writes this field instead of the superclass's storage.
     */
    private Integer status2;

    public AgentDetail() {
        
    }
    
    public AgentDetail(String userId, String agentId, Integer levelId,
            String agentName, String parentId, Integer status) {
        // userId is set through the inherited setter, and every other User field keeps its default
        // value.
        this.setUserId(userId);
        this.agentId = agentId;
        this.levelId = levelId;
        this.agentName = agentName;
        this.parentId = parentId;
        this.status2 = status;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public Integer getLevelId() {
        return levelId;
    }

    public String getParentId() {
        return parentId;
    }

    @Override
    public Integer getStatus() {
        return status2;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setLevelId(Integer levelId) {
        this.levelId = levelId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public void setStatus(Integer status) {
        this.status2 = status;
    }

    @Override
    public String toString() {
        // By default ReflectionToStringBuilder also appends the fields inherited from User.
        return ReflectionToStringBuilder.toString(this);
    }
}
