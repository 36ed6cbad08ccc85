/*
 * Abstract base for game screens: it keeps the MyGdxGame it belongs to, and each subclass supplies
 * the lifecycle callbacks and the InputMultiplexer that routes its input.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.InputMultiplexer;

abstract public  class Scene {
	
	public MyGdxGame scene;
	
	public Scene(MyGdxGame scene){
		this.scene = scene;
	}
	
	abstract public void create();
	abstract public void present(float delta);
	abstract public void update(float delta);
	abstract public void dispose();
	abstract public void resume();
	abstract public void pause();
	abstract public InputMultiplexer getMultiplexer();
	abstract public void restoreCompleted();
	public MyGdxGame getScene(){
		return scene;
		
	}

}
