/*
 * Pairs a name with a Box2DSprite under a fixed serialization version id. getString returns the
 * name and getSprite returns the sprite.
 */
package net.melvefen.utils.libgdx.graphics;

import java.io.Serializable;

public class UserData implements Serializable {

	private static final long serialVersionUID = 1L;
	
	String name;
	Box2DSprite sprite;

    public UserData (String name, Box2DSprite sprite) {
        this.name = name;
        this.sprite = sprite;
    }
    
    public Box2DSprite getSprite() {
		return sprite;
	}
    
    public String getString() {
		return name;
	}

}
