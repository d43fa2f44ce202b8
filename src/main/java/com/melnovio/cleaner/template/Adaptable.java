package com.melnovio.cleaner.template;

import freemarker.template.TemplateModel;

/**
 * Identifies an object that can be converted to a (possibly) different object.
 */
public interface Adaptable extends TemplateModel
{
	
	/**
	 * Returns the adapted form of the object based on the specified target class.
	 * 
	 * @param targetClass the {@link Class} which this object should be adapted to
	 */
    public Object getAdaptedObject(Class targetClass);
	
}
