/*
 * Groups the entries for one school and one time slot: a recipe id, a timeRange and a week label,
 * the school's id and name, and a list of RecipeDetail entries. The list is stored and returned as
 * the same object. Callers that add to it after setRecipeDetails therefore change this recipe too.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class Recipe implements Serializable {

    public List<RecipeDetail> getRecipeDetails() {
        return recipeDetails;
    }

    public Integer getRecipeId() {
        return recipeId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public String getWeek() {
        return week;
    }

    public void setRecipeDetails(List<RecipeDetail> recipeDetails) {
        this.recipeDetails = recipeDetails;
    }

    public void setRecipeId(Integer recipeId) {
        this.recipeId = recipeId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * The reflection dump includes the recipeDetails list, whose elements print through
     * RecipeDetail.toString.
     */
    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }

    private Integer recipeId;

    private String timeRange;

    private String week;

    /**
     * Null until set, so readers have to handle both null and an empty list.
     */
    private List<RecipeDetail> recipeDetails;

    private String schoolId;

    private String schoolName;
}
