/*
 * One line of a recipe: a named entry with its dishes text, its own detailId, and a recipeId of
 * the same Integer type as Recipe.recipeId. It is a plain bean with a reflection-based toString.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class RecipeDetail implements Serializable {

    public Integer getDetailId() {
        return detailId;
    }

    public String getDishes() {
        return dishes;
    }

    public String getName() {
        return name;
    }

    public Integer getRecipeId() {
        return recipeId;
    }

    public void setDetailId(Integer detailId) {
        this.detailId = detailId;
    }

    public void setDishes(String dishes) {
        this.dishes = dishes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecipeId(Integer recipeId) {
        this.recipeId = recipeId;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }

    private Integer detailId;

    /**
     * Both ids are Integer, so compare them with equals. == compares boxed references and can fail
     * for values above 127.
     */
    private Integer recipeId;

    private String name;

    private String dishes;
}
