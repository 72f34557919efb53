/*
 * Loads a Tiled map from the class path into a Box2D world through Box2DMapObjectParser, then
 * checks the named bodies it builds: their count, user data, and type and fixture values taken
 * from the object, its layer or the map. It also checks that positions and vertices are scaled
 * with y pointing up, and which order a contact lists the door and yellow bodies in.
 */
package net.melvefen.utils.libgdx.box2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.ClasspathFileHandleResolver;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import org.junit.Before;
import org.junit.Test;

public class Box2DMapObjectParserTest {

	/**
	 * JUnit builds a new instance for each test, so every test gets its own world with zero
	 * gravity.
	 */
	World world = new World(new Vector2(), false);
	ObjectMap<String, Body> bodies;

	@Before
	public void load() {
		// TmxMapLoader reads files through Gdx.files, which a headless test must set before
		// loading.
		Gdx.files = new HeadlessFiles();
		Box2DMapObjectParser parser = new Box2DMapObjectParser();
		// Map units are scaled by 0.1 into world units, so the positions and vertices checked
		// below are in world units.
		parser.setUnitScale(.1f);
		parser.load(world, new TmxMapLoader(new ClasspathFileHandleResolver()).load("net/melvefen/utils/libgdx/box2d/level.tmx"));
		bodies = parser.getBodies();
	}

	@Test
	public void bodies() {
		Body door = bodies.get("door"), yellow = bodies.get("yellow_horizontal"), red2 = bodies.get("red_vertical2");
		assertEquals(5, bodies.size);
		assertEquals(5, world.getBodyCount());
		assertEquals("red_vertical", bodies.get("red_vertical").getUserData());
		assertEquals("red_vertical", red2.getUserData());
		// layer, object's type attribute over layer, map
		assertEquals(BodyType.KinematicBody, door.getType());
		assertEquals(BodyType.StaticBody, yellow.getType());
		assertEquals(BodyType.DynamicBody, red2.getType());
		assertTrue(yellow.isFixedRotation());
		assertFalse(door.isFixedRotation());
		assertEquals(1, yellow.getFixtureList().first().getDensity(), 0);
		assertEquals(0, yellow.getFixtureList().first().getFriction(), 0);
		assertEquals(.5f, door.getFixtureList().first().getFriction(), 0);
		// scaled, y-up
		Vector2 vertex = new Vector2();
		assertTrue(door.getPosition().epsilonEquals(47, 45, 1e-4f));
		((PolygonShape) door.getFixtureList().first().getShape()).getVertex(2, vertex);
		assertTrue(vertex.epsilonEquals(1, 5, 1e-4f));
		((ChainShape) bodies.get("frame").getFixtureList().first().getShape()).getVertex(2, vertex);
		assertTrue(vertex.epsilonEquals(46, 10, 1e-4f));
	}

	@Test
	public void doorBeforeYellow() {
		Array<String> pairs = new Array<String>();
		// Returning false stops each contact once the pair's user data is recorded, so the step
		// only collects pairs.
		world.setContactFilter((a, b) -> {
			pairs.add(a.getBody().getUserData() + " " + b.getBody().getUserData());
			return false;
		});
		Body yellow = bodies.get("yellow_horizontal");
		// Box2D pairs a kinematic body only with a dynamic one, so yellow is made dynamic and
		// placed on the door to overlap it.
		yellow.setType(BodyType.DynamicBody);
		yellow.setTransform(bodies.get("door").getPosition(), 0);
		world.step(.0125f, 8, 3);
		// If the door-first pair is missing, the failure message lists every recorded pair.
		assertTrue(pairs.toString(), pairs.contains("door yellow_horizontal", false));
	}

}
