/*
 * Carries an id and a TypeName, settable through setters or the public fields directly; only id
 * has a getter.
 */
package net.alrolin.openvpn;

/** 线路分类 */
public class ProductType {
    public String TypeName;
    public String id;

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
