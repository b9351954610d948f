package app.reflect;

/**
* A Command pattern handle
*/
public interface Command {

    /**
    * Execute once
    */
	void execute();
	
	
	/**
    * Undo the command
    */
	void undo();
	
	
	/**
    * Redo the command
    */
	void redo();
	

}
