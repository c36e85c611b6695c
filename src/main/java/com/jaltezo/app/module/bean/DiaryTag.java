/*
 * A serializable diary tag that is just an id and a name.
 */
package com.jaltezo.app.module.bean;

import java.io.Serializable;

public class DiaryTag implements Serializable{

    final long serialVersionUID = -7060210545590464481L;

    public int id;

    public String name;

    /**
     * Prints the id and then the name in single quotes, for example DiaryTag{id=3, name='x'}.
     */
    @Override
    public String toString() {
        return "DiaryTag{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
