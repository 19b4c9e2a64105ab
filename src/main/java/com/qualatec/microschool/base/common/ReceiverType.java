/*
 * Names the audience scope of a message with a string code equal to the constant's name.
 */
package com.qualatec.microschool.base.common;

public enum ReceiverType {
    
    school("school"),                     //全校
    grade("grade"),                       //年级
    classRoom("classRoom"),               //班级
    other("other");                       //其它
    
    /**
     * The field is package-private, so classes in this package can change the code without calling
     * setCode.
     */
    String code;
    
    private ReceiverType(String code) {
        this.code = code;
    }
    
    public String getCode(){
        return this.code;
    }
    
    public void setCode(String code){
        this.code = code;
    }
}
