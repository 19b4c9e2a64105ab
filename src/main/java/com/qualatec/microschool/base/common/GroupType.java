package com.qualatec.microschool.base.common;

/**
 * The code string is the stable key carried outside the JVM; desc is only a display label.
 */
public enum  GroupType {
                     
    notice("notice","通知"),      
    groupChat("groupChat","群聊");
    
    String code;    
    String desc;  
    private GroupType(String code, String desc) {    
        this.code = code;    
        this.desc = desc;    
    }    
        
    /**    
     * @return the code    
     */    
    public String getCode() {    
        return code;    
    }    
    /**    
     * @return the desc    
     */    
    public String getDesc() {    
        return desc;    
    }    
        
    /**    
    * @param code the code to set    
    */    
    
    public void setCode(String code) {    
        this.code = code;    
    }    
        
    /**    
    * @param desc the desc to set    
    */    
    
    public void setDesc(String desc) {    
        this.desc = desc;    
    }    
    
	

}
