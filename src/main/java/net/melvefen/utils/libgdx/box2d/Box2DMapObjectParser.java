/*
 * Turns each object of each layer of a tiled map into one body with one fixture in the world
 * passed to load. For each object, property looks up body type, fixed rotation, density and
 * friction. It checks the object's properties first, then the layer's, then the map's, and
 * otherwise uses a default. Rectangles become boxes, polylines become chains, and any other object
 * is read as a polygon. unitScale, set before load, converts map coordinates to world units for
 * positions and vertices. load replaces the bodies map, so getBodies reflects only the most recent
 * load.
 */
package net.melvefen.utils.libgdx.box2d;

import com.badlogic.gdx.maps.Map;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.ObjectMap;

import net.melvefen.utils.Appender;

/**
 * makes a body for each object of a map's object layers; "type", "fixedRotation", "density" and
 * "friction" are read from the object, else its layer, else the map
 */
public class Box2DMapObjectParser {

	/**
	 * Multiplier from map units to world units; at the default 1, map coordinates are used as they
	 * are. Only load reads it, so a change affects the next load.
	 */
	private float unitScale = 1;
	private ObjectMap<String, Body> bodies = new ObjectMap<String, Body>();

	public void setUnitScale(float unitScale) {
		this.unitScale = unitScale;
	}

	/** @return the bodies of the last load by object name; a repeated name gets a number appended */
	public ObjectMap<String, Body> getBodies() {
		return bodies;
	}

	/** creates the bodies in map order, each with its object's name as user data */
	public void load(World world, Map map) {
		// A fresh map on each load, so names from an earlier map don't force number suffixes on
		// this one.
		bodies = new ObjectMap<String, Body>();
		for (MapLayer layer : map.getLayers()) {
			for (MapObject object : layer.getObjects()) {
				MapProperties[] properties = {object.getProperties(), layer.getProperties(), map.getProperties()};
				BodyDef bodyDef = new BodyDef();
				String type = property("type", "static", properties);
				// Any type other than "dynamic" or "kinematic", including the default, gives a
				// static body.
				bodyDef.type = type.equals("dynamic") ? BodyType.DynamicBody : type.equals("kinematic") ? BodyType.KinematicBody : BodyType.StaticBody;
				bodyDef.fixedRotation = Boolean.parseBoolean(property("fixedRotation", "false", properties));
				FixtureDef fixtureDef = new FixtureDef();
				fixtureDef.density = Float.parseFloat(property("density", "0", properties));
				fixtureDef.friction = Float.parseFloat(property("friction", "0.2", properties));
				if (object instanceof RectangleMapObject) {
					Rectangle rectangle = ((RectangleMapObject) object).getRectangle();
					// getCenter writes the centre into bodyDef.position, which is then scaled in
					// place. For example, a 64x32 rectangle at (0, 0) with unitScale 0.5 gets
					// centre (16, 8) and half-extents 16 by 8.
					rectangle.getCenter(bodyDef.position).scl(unitScale);
					PolygonShape box = new PolygonShape();
					box.setAsBox(rectangle.width / 2 * unitScale, rectangle.height / 2 * unitScale);
					fixtureDef.shape = box;
				} else if (object instanceof PolylineMapObject) {
					ChainShape chain = new ChainShape();
					// Transformed vertices already carry the object's position, so the body stays
					// at the origin and the chain holds world coordinates.
					chain.createChain(scale(((PolylineMapObject) object).getPolyline().getTransformedVertices()));
					fixtureDef.shape = chain;
				} else {
					PolygonShape polygon = new PolygonShape();
					polygon.set(scale(((PolygonMapObject) object).getPolygon().getTransformedVertices()));
					fixtureDef.shape = polygon;
				}
				Body body = world.createBody(bodyDef);
				body.createFixture(fixtureDef);
				// The fixture keeps its own copy of the shape, so the native shape can be freed
				// right after createFixture.
				fixtureDef.shape.dispose();
				body.setUserData(object.getName());
				// User data holds the plain name, while the map key may get a suffix: two objects
				// named "door" are keyed "door" and "door2".
				bodies.put(Appender.unique(object.getName(), bodies::containsKey), body);
			}
		}
	}

	/**
	 * Returns the value from the first properties set that has the key, in the order given. The
	 * value is turned into text with String.valueOf, so a stored float such as 0.5 comes back as
	 * "0.5".
	 */
	private String property(String key, String otherwise, MapProperties[] properties) {
		for (MapProperties each : properties) {
			if (each.containsKey(key))
				return String.valueOf(each.get(key));
		}
		return otherwise;
	}

	/**
	 * Scales a copy, so the map object's own vertex array is left unchanged.
	 */
	private float[] scale(float[] vertices) {
		float[] scaled = vertices.clone();
		for (int i = 0; i < scaled.length; i++)
			scaled[i] *= unitScale;
		return scaled;
	}

}
