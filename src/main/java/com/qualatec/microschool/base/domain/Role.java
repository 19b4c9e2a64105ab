/*
 * A serializable role record with an id, a name, a description and a list of Function entries,
 * built through one of three constructors or by setters.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class Role implements Serializable{
	private static final long serialVersionUID = 1L;
	Integer roleId;
	String roleName;
	/**
	 * Stored by reference from the constructor or setter, so changes the caller makes to that list
	 * afterwards show up here.
	 */
	List<Function> function;
	String roleDesc;
	
	public Role(){
		
	}
	/**
	 * Id-only form; the name, description and function list stay null until set.
	 */
	public Role(Integer roleId){
		this.roleId = roleId;
	}
	
	public Role(Integer roleId,String roleName,List<Function> function,String roleDesc){
		this.roleId = roleId;
		this.roleName = roleName;
		this.function = function;
		this.roleDesc = roleDesc;
	}
	public List<Function> getFunction() {
		return function;
	}
	public String getRoleDesc() {
		return roleDesc;
	}
	public Integer getRoleId() {
		return roleId;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setFunction(List<Function> function) {
		this.function = function;
	}
	public void setRoleDesc(String roleDesc) {
		this.roleDesc = roleDesc;
	}
	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	@Override
	public String toString(){
		return ReflectionToStringBuilder.toString(this);
	}
	
}
