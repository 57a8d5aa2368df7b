/*
 * Plain holder for one category record: four string fields and an int check flag, each read and
 * written through its own getter and setter with no validation or conversion. Two inner record
 * classes sit inside it. One holds a name and subcategory pair, and the other holds a saved
 * category with gender and pool ids. Neither shares any state with the outer object.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Category
{
    private String Remarks;
    private String rTypeCode;
    private String rTypeID;
    private String rTypeName;
    /**
     * Marked transient, so serializers that honor the modifier leave it out. It starts at 0 and
     * changes only through setIsChecked.
     */
    private transient int isChecked;

    public int getIsChecked() {
        return isChecked;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getrTypeCode() {
        return rTypeCode;
    }

    public String getrTypeID() {
        return rTypeID;
    }

    public String getrTypeName() {
        return rTypeName;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public void setrTypeCode(String rTypeCode) {
        this.rTypeCode = rTypeCode;
    }

    public void setrTypeID(String rTypeID) {
        this.rTypeID = rTypeID;
    }

    public void setrTypeName(String rTypeName) {
        this.rTypeName = rTypeName;
    }

    /**
     * This is a non-static inner class, so an instance can only be created from an existing
     * Ad_Category, as in category.new Ad_Category_Level().
     */
    public class Ad_Category_Level
    {
        private String Name;
        private String Subcategory;

        public String getName() {
            return Name;
        }

        public String getSubcategory() {
            return Subcategory;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setSubcategory(String subcategory) {
            Subcategory = subcategory;
        }
    }

    /**
     * Also non-static, so it too needs an enclosing Ad_Category instance to be constructed, even
     * though it reads nothing from it.
     */
    public class Ad_Category_Saved
    {
        private String CategoryColID;
        private String CategoryName;
        private String Gender;
        private String PoolColID;

        public String getCategoryColID() {
            return CategoryColID;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public String getGender() {
            return Gender;
        }

        public String getPoolColID() {
            return PoolColID;
        }

        public void setCategoryColID(String categoryColID) {
            CategoryColID = categoryColID;
        }

        public void setCategoryName(String categoryName) {
            CategoryName = categoryName;
        }

        public void setGender(String gender) {
            Gender = gender;
        }

        public void setPoolColID(String poolColID) {
            PoolColID = poolColID;
        }
    }
}
