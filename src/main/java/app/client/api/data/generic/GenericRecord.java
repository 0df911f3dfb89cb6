/*
 * Declares a beta, cloneable record that inherits GenericData's key-value storage unchanged.
 */
package app.client.api.data.generic;

import com.google.api.client.util.Beta;
import com.google.api.client.util.GenericData;

@Beta
public class GenericRecord extends GenericData implements Cloneable{

}
