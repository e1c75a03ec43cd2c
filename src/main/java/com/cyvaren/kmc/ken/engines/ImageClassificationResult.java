package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.version.KenVersion;
import com.cyvaren.kmc.kut.utilities.SdkVersion;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Defines a result of the image classification operation.
 */
public class ImageClassificationResult implements Serializable
{
	   private static final long serialVersionUID = -5981021011261327362L;

	   // IC data
	   private transient String classId = null;
	   /**
	    * The no-argument constructor leaves classId null, orientation at -1 and confidence at
	    * -5000. All three fields are transient and are written by hand in writeObject.
	    */
	   private transient Integer orientation = -1;
	   private transient Float confidence = -5000f;

	   /**
	    * Default constructor for ImageClasifier result.
	    */
	   public ImageClassificationResult()
	   {
	   }

	   /**
	    * Constructor for ImageClasifier result
	    * @param clasId image label/class id
	    * @param confidence confidence of the class id
	    * @param orient orientation of the document
	    */
	   public ImageClassificationResult(String clasId, float confidence, int orient)
	   {
	       this.classId = clasId;
	       this.orientation = orient;
	       this.confidence= confidence;	      
	   }

	   /**
	    * Reads in exactly the order writeObject writes: class name, package version, classId,
	    * orientation, confidence. Reordering either side breaks deserialization.
	    */
	   private void readObject( final ObjectInputStream ois ) throws IOException, ClassNotFoundException, KmcRuntimeException {
	      ois.defaultReadObject();

	      final String className = (String) ois.readObject();
	      // The class name is compared ignoring case.
	      if (ImageClassificationResult.class.getName().compareToIgnoreCase(className) != 0) {
		         throw new KmcRuntimeException( ErrorInfo.KMC_GN_DESERIALIZE_OBJECT_ERROR );
	      }

	      String packageVersion = (String)ois.readObject();
	      // A stream from an incompatible package version is rejected before any field is read.
	      if ( !SdkVersion.versionCompatible( KenVersion.getPackageVersion(), packageVersion ) ) {
	         throw new KmcRuntimeException( ErrorInfo.KMC_GN_DESERIALIZE_VERSION_ERROR );
	      }

	      classId         = (String) ois.readObject();
	      orientation   = (Integer) ois.readObject();
	      confidence = (Float) ois.readObject();	      
	   }

	   private void writeObject( final ObjectOutputStream oos ) throws IOException {

	      oos.defaultWriteObject();

	      oos.writeObject(ImageClassificationResult.class.getName());
	      oos.writeObject(KenVersion.getPackageVersion());
	      oos.writeObject(classId);
	      oos.writeObject(orientation);
	      oos.writeObject(confidence);	      
	   }
	   
   /**
    * @return Id of the image class.
    */
   public String getClassId()
   {
       return classId;
   }

   /**
    * @return Confidence level for the class
    */
   public float getConfidence()
   {
       // Unboxes confidence; the constructors shown never leave it null.
       return confidence;
   }

   /**
    * @return Document orientation
    */
   public int getOrientation()
   {
       return orientation;
   }
   
}
