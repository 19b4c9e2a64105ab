/*
 * Request to change a student–parent relation; the constructor tags it with its operation and
 * service names through BaseData.
 */
package com.welnotra.data;

public class UpdateUserRelation extends BaseData
{
    public static final String BIZ_OPERATER = "updateStudentAndParentRelation";
    
    public static final String BIZ_TYPE = "StudentService";
    
    private static final long serialVersionUID = 1L;
    
    public String parentId;
    
    public String studentId;
    
    public String relation;
    
    /**
     * Only parentId is set here; studentId and relation stay null until the caller assigns them.
     */
    public UpdateUserRelation(String parentId)
    {
        super();
        setBizOperate(BIZ_OPERATER);
        setBizType(BIZ_TYPE);
        this.parentId = parentId;
    }
}
