/*
 * Draws sprites over Box2D bodies. The static draw walks the world's bodies. For each body whose
 * user data is a UserData with a sprite, the private draw sizes that sprite to the extent of the
 * body's fixture vertices. It then centres the sprite on the body's position, turns it by the
 * body's angle and draws it with the batch. The size is recomputed from the fixtures on every
 * call.
 */
package net.melvefen.utils.libgdx.graphics;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;

import net.melvefen.utils.libgdx.math.GeometryUtils;

/** a sprite drawn on the body whose {@link UserData} holds it */
public class Box2DSprite extends Sprite {

	public Box2DSprite(TextureRegion region) {
		super(region);
	}

	/** draws the sprite of each body's UserData centred on the body, turned with it and sized to its fixtures */
	public static void draw(Batch batch, World world) {
		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		for (Body body : bodies) {
			// Bodies with no user data, or with user data of another type, are skipped.
			if (body.getUserData() instanceof UserData && ((UserData) body.getUserData()).getSprite() != null)
				((UserData) body.getUserData()).getSprite().draw(batch, body);
		}
	}

	/**
	 * Vertices are in the body's local frame, so they give only the width and height; the position
	 * comes from the body.
	 */
	private void draw(Batch batch, Body body) {
		FloatArray vertices = new FloatArray();
		Vector2 vertex = new Vector2();
		for (Fixture fixture : body.getFixtureList()) {
			if (fixture.getShape() instanceof PolygonShape) {
				PolygonShape shape = (PolygonShape) fixture.getShape();
				for (int i = 0; i < shape.getVertexCount(); i++) {
					shape.getVertex(i, vertex);
					vertices.add(vertex.x, vertex.y);
				}
			} else {
				ChainShape shape = (ChainShape) fixture.getShape();
				for (int i = 0; i < shape.getVertexCount(); i++) {
					shape.getVertex(i, vertex);
					vertices.add(vertex.x, vertex.y);
				}
			}
		}
		float[] bounds = vertices.toArray();
		setSize(GeometryUtils.width(bounds), GeometryUtils.height(bounds));
		// With the origin at the centre, setRotation turns the sprite about the body's position
		// rather than about its corner.
		setOriginCenter();
		setCenter(body.getPosition().x, body.getPosition().y);
		// Box2D angles are in radians, while Sprite rotation takes degrees.
		setRotation(body.getAngle() * MathUtils.radiansToDegrees);
		draw(batch);
	}

}
